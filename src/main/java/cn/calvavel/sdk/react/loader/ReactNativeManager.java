/*
 * Extracts the bundle archive from assets into the app files folder, and on x86 devices also a
 * native-library archive. It then loads the native libraries and can start building the React
 * context ahead of use. initReactNative runs two Observables on an io thread and zips their
 * results. The bundle path copies the asset archive, unpacks it to temp, reads config.json, then
 * unpacks base.zip and service.zip into work. Flag files in work and rso mark finished extraction
 * so later starts skip it, and setConfig must run first because every path includes the version it
 * stores.
 */
package cn.calvavel.sdk.react.loader;

import android.content.Context;
import android.text.TextUtils;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.entity.ConfigPackageBean;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.selterel.coreviews.a.WeakSubscriber;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import static cn.calvavel.sdk.react.loader.LoaderConstant.*;

public class ReactNativeManager {
    /**
     * Set after the first loadSo call made from unzipX86so, so that path loads the libraries once
     * per process.
     */
    private static boolean hasLoadSo = false;

    /**
     * activity对应加载的bundle地址
     */
    public static String getJsBundle(Context context) {
        return LoaderUtil.getLoaderJsBundleLocation(context);
    }

    /**
     * 启动的时候判断assets路径下的RN包是不是已经解压完毕
     */
    public static boolean isRNPackageUnzipped(Context context) {
        return isAssetsBundleHasUnzip(context);
    }

    /**
     * 外部调用传入RN版本号配置
     * packageBundleName : 50.zip
     * version : 1.0.1
     */
    public static void setConfig(String packageBundleName, String version) {
        // The fields are assigned before the checks, so an empty argument still replaces the
        // stored value before the RuntimeException is thrown.
        BUNDLE_ZIP_NAME = packageBundleName;
        BUNDLE_VERSION_NAME = version;
        if (TextUtils.isEmpty(BUNDLE_ZIP_NAME)) {
            throw new RuntimeException("react zip 名字必须指定");
        }
        if (TextUtils.isEmpty(BUNDLE_VERSION_NAME)) {
            throw new RuntimeException("react package 名字必须指定");
        }
    }

    /**
     * 在application中初始化
     */
    public static void initReactNative(final Context context, final boolean canPreload) {
        LogUtil.log("初始化...init");
        if (context == null) {
            return;
        }
        Observable.timer(200, TimeUnit.MILLISECONDS);
        // Both Observables are only built here and run once the zip below subscribes on an io
        // thread; the x86 check inside unzipX86so runs now, on the calling thread.
        Observable<Boolean> oAssetSo = unzipX86so(context);
        Observable<Boolean> bundleObserve = unzipJsBundle(context);
        // zip pairs the first value of each source. If either source completes without a value,
        // nothing is emitted and preload is skipped, and an error from either one reaches
        // onSafeError.
        Observable.zip(oAssetSo, bundleObserve, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean isSoUnzip, Boolean isFileUnzip) {
//        如果x86文件不存在的话... true
//        如果x86文件存在，并且读取成功..则true
                if (isSoUnzip && isFileUnzip) {
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeakSubscriber<Boolean>() {
            @Override
            public void onSafeNext(Boolean success) {
                super.onSafeNext(success);
                // Preloading needs both extraction success and the caller's canPreload flag; it
                // runs on the main thread.
                if (success && canPreload) {
                    preload(context);
                    setReactAppOnCreate();
                }
            }

            @Override
            public void onSafeError(Throwable throwable) {
                super.onSafeError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * react native启动
     */
    private static void setReactAppOnCreate() {
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeakSubscriber<Long>() {
            @Override
            public void onSafeNext(Long tick) {
                super.onSafeNext(tick);
            }
        });
    }


    /**
     * 判断assets路径下面的是不是全部解压
     */
    private static boolean isAssetsBundleHasUnzip(Context context) {
        // Requires both the bundle file and the flag that is written after a successful
        // extraction. A bundle whose flag was never written is therefore extracted again.
        String loaderPath = LoaderUtil.getLoaderJsBundleLocation(context);
        File file = new File(loaderPath);
        //服务器配置包成功解压后会在目录里面放一个flag文件
        File successFlagFile = new File(LoaderUtil.getWorkJsLocation(context), FLAG_SUCCESS_UNZIP_FILE);
        //只有assets下的RN压缩包被解压完毕后 才能返回true
        return file.exists() && successFlagFile.exists();
    }

    /**
     * 删除app的内部存储卡上面react包路径
     */
    private static void cleanAllBundleFile(Context context) {
        // Removes the whole react folder, including the folders of other versions.
        File file = new File(LoaderUtil.getBaseBundlePath(context));
        if (file.exists()) {
            ContextUtils.deleteFile(file);
        }
    }

    private static Observable<Boolean> unzipJsBundle(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String useVersion = SharedPrefsHelper.getString(context,
                        KEY_CURRENT_USED_VERSION, "");
                // A stored version that differs from BUNDLE_VERSION_NAME, including none on a
                // first run, wipes all bundle folders and forces extraction. A matching version
                // with the flag present emits true at once. A matching version without the flag
                // falls through and extracts again.
                if (!useVersion.equals(BUNDLE_VERSION_NAME)) {
                    cleanAllBundleFile(context);
                } else if (isAssetsBundleHasUnzip(context)) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                try {
                    LogUtil.log("正在初始化解压react bundle");
                    // The asset is first copied as React.zip into the version folder, and the
                    // unzip works from that copy.
                    InputStream zipInputStream = context.getResources().getAssets().open(BUNDLE_ZIP_NAME);
                    File file = new File(LoaderUtil.getJsBundleDir(context));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File unzipJsBundle = ContextUtils.saveStream(zipInputStream, LoaderUtil.getJsBundleDir(context), REACT_COPYED_ZIPNAME);
                    // The subscriber is passed on, so this Observable emits only when the base and
                    // service extraction later reports back.
                    ReactNativeManager.unZipJsBundleToWorkDir(unzipJsBundle, context, subscriber);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).doOnNext(new Action1<Boolean>() {

            @Override
            public void call(Boolean success) {
                // The flag is written only if the bundle really exists in work; otherwise the next
                // start extracts again.
                if (success) {
                    String assetBundlePath = LoaderUtil.getLoaderJsBundleLocation(context);
                    File file = new File(assetBundlePath);
//          解压成功...创建flag文件告诉下一个阶段已经解压完毕
                    if (file.exists()) {
                        ReactNativeManager.createSuccessFlagFile(LoaderUtil.getWorkJsLocation(context));
                    }
                }
            }
        });
    }

    /**
     * ReactNative5.0那边开启x86模拟器
     * 需要拷贝assets目录下面的压缩包
     * <p>
     * isX86Cpu  true:需要启动 x86解压so文件
     */
    private static Observable<Boolean> unzipX86so(final Context context) {
        final String soSavePath = context.getFilesDir().getAbsolutePath() + File.separator
                + RN_X86_PATH;
        // Read when the Observable is built, on the calling thread, and captured for both the
        // extraction and the doOnNext step.
        final boolean isX86Cpu = LoaderUtil.isX86Cpu(context);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (isX86Cpu) {
                    File file = new File(soSavePath, X86_SO_VERSION + File.separator + REACT_PACKAGE_SO);
                    File successFile = new File(soSavePath, FLAG_SUCCESS_UNZIP_FILE);
                    //目标文件已经存在
                    if (file.exists() && file.listFiles().length >= LoaderConstant.REACT_X86_SO_COUNT
                            && successFile.exists()) {
                        LogUtil.log("react x86 已经解压过");
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                        return;
                    } else {
                        LogUtil.log("需要解压 x86 so ");
                        unZipFromAssets(context, REACT_X86_ZIP, soSavePath, X86_SO_VERSION, subscriber);
                    }
                } else {
                    // Non-x86 devices need no extraction; loadSo later loads their libraries by
                    // name.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Runs for each emitted value on the io thread. On x86 the rso flag is written and
                // the libraries are loaded before the zip in initReactNative combines the results.
                if (isX86Cpu) {
                    createSuccessFlagFile(soSavePath);
                }
                //只需要加载一次So 一次就好
                if (!hasLoadSo) {
                    loadSo(context);
                    hasLoadSo = true;
                }
            }
        });
    }

    /**
     * 实际解压逻辑
     * 先把压缩包解压到temp目录，在解压的路径拿到configJson...
     * 再把base.zip和service.zip解压到work目录
     */
    public static void unZipJsBundleToWorkDir(File unzipJsBundle, final Context context, final Subscriber<? super Boolean> subscriber) {
        try {
            LogUtil.log("解压bundle文件路径:" + unzipJsBundle.getAbsolutePath());
            // After this step temp holds config.json, base.zip and service.zip, which the lines
            // below and the two unzip Observables read.
            ContextUtils.unzip(unzipJsBundle, LoaderUtil.getTempJsLocation(context));
            String configStr = LoaderUtil.readConfigFromCacheDir(context);
            // A missing config gives an empty string, which Gson turns into null, so the creation
            // time is then not stored.
            ConfigPackageBean bean = PushReactLogic.getInstance().getGson().fromJson(configStr, ConfigPackageBean.class);
            if (bean != null) {
                LogUtil.log("创建文件时间..." + bean.getCreateTime());
                SharedPrefsHelper.putString(context, KEY_CURRENT_ZIP_TIME, bean.getCreateTime());
            }
            // The version is recorded before base and service are unpacked. Until the work flag
            // exists, the next start still extracts again because isAssetsBundleHasUnzip is false.
            SharedPrefsHelper.putString(context, KEY_CURRENT_USED_VERSION, BUNDLE_VERSION_NAME);
            // The combined result is true only when both unzips emit true, and it is passed on to
            // the caller's subscriber on the main thread.
            Observable.zip(unZipBaseBundle(context), unZipServiceBundle(context),
                    new Func2<Boolean, Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean isUnzipBase, Boolean isUnzipService) {
                            if (isUnzipBase && isUnzipService) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeakSubscriber<Boolean>() {
                        @Override
                        public void onSafeNext(Boolean success) {
                            super.onSafeNext(success);
                            if (subscriber != null) {
                                // A false result completes the caller without a value, so
                                // unzipJsBundle writes no flag and the zip in initReactNative
                                // emits nothing.
                                if (success) {
                                    subscriber.onNext(true);
                                }
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onSafeError(Throwable throwable) {
                            super.onSafeError(throwable);
                            if (subscriber != null) {
                                subscriber.onError(throwable);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }


    /**
     * /base.zip---完成解压
     */
    private static Observable<Boolean> unZipBaseBundle(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    File file = new File(LoaderUtil.getBaseFilePath(context));
                    // Example: <files>/react/1.0.1/temp/base.zip is unpacked into
                    // <files>/react/1.0.1/work.
                    ContextUtils.unzip(file, LoaderUtil.getWorkJsLocation(context));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 解压 service.zip 到work目录
     */
    private static Observable<Boolean> unZipServiceBundle(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    File file = new File(LoaderUtil.getServiceFilePath(context));
                    // Like base.zip, service.zip is unpacked from temp into the same work folder.
                    ContextUtils.unzip(file, LoaderUtil.getWorkJsLocation(context));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * assets里面压缩包复制到app私有文件夹，再解压到saveDir/unzipDir
     *
     * @param assetName
     *          assets资源 名字
     * @param saveDir
     *          ../files/rso
     * @param unzipDir
     *          解压的子目录名字
     */
    private static void unZipFromAssets(Context context, String assetName, String saveDir, String unzipDir,
                                      Subscriber<? super Boolean> subscriber) {
        try {
            InputStream is = context.getResources().getAssets().open(assetName);
            File saveFile = ContextUtils.saveStream(is, saveDir, assetName);
            // A null copy completes without a value. The doOnNext in unzipX86so then never runs,
            // so no flag is written and no libraries are loaded.
            if (saveFile == null) {
                subscriber.onCompleted();
                return;
            }
            String unZipPath = saveDir + File.separator + unzipDir;
            ContextUtils.unzip(saveFile, unZipPath);
            File unzipFinalFile = new File(unZipPath);
            // Success depends only on whether the target folder exists, and only then is the
            // copied archive deleted.
            boolean has = unzipFinalFile.exists();
            if (has) {
                saveFile.delete();
                LogUtil.log("是否成功删除..." + saveFile.exists());
            }
            subscriber.onNext(has);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }


    private static void createSuccessFlagFile(String workDirPath) {
        File flag = new File(workDirPath, FLAG_SUCCESS_UNZIP_FILE);
        // An existing flag is kept. Creation errors are only printed, so extraction repeats on the
        // next start.
        if (!flag.exists()) {
            try {
                LogUtil.log("新建文件地址...." + flag.getAbsolutePath());
                flag.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String getFullSoName(String soName) {
        // Example: "jsc" becomes "libjsc.so".
        return "lib"+ soName + ".so";
    }

    /**
     * 加载RN所需的so库，x86设备从解压目录加载
     */
    public static void loadSo(Context context) {
        SoLoader.init(context, false);
        boolean x86Cpu = LoaderUtil.isX86Cpu(context);
        String fullPath = LoaderUtil.getX86Path(context);
        // Libraries load in SO_SOURCES order. On x86 each one is loaded by absolute path from
        // getX86Path, and the loop stops at the first missing file, so that library and all later
        // ones stay unloaded.
        for (String lib : LoaderConstant.SO_SOURCES) {
            if (!x86Cpu) {
                LogUtil.log("加载V7a so...." + lib);
                // Other CPUs load each library by its short name through the SoLoader shim.
                com.facebook.common.soloader.SoLoaderShim.loadLibrary(lib);
            } else {
                File file = new File(fullPath, getFullSoName(lib));
                if (!file.exists()) {
                    LogUtil.log("加载load x86 so...failed--" + file.getAbsolutePath());
                    break;
                } else {
                    LogUtil.log("加载load x86 so...success--" + file.getAbsolutePath());
                    System.load(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 预加载RN框架
     */
    private static void preload(Context context) {
        if (context != null) {
            try {
                ReactNativeHost reactNativeHost = PushReactLogic.getInstance().getReactNativeHost();
                ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
                // Context creation starts in the background only once; later calls see it already
                // started and do nothing. Exceptions are only logged.
                if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                    reactInstanceManager.createReactContextInBackground();
                }
            } catch (Exception e) {
                LogUtil.log("react activity load error");
            }
        }
    }

    /**
     * 清除内存中react框架
     */
    public static void clear(Context context) {
        if (context != null) {
            ReactNativeHost reactNativeHost = PushReactLogic.getInstance().getReactNativeHost();
            // Clearing is skipped when the host is null, and any exception from clear is ignored.
            if (!FileChecker.isNull(reactNativeHost)) {
                try {
                    reactNativeHost.clear();
                } catch (Exception e) {

                }
            }
        }
    }
}
