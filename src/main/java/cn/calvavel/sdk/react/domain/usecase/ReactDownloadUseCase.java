/*
 * Runs a React bundle hot update as one Rx chain. HotFixUseCase supplies the offer, and needUpdate
 * filters it against the installed app version and the stored package MD5. DownloadFileUseCase
 * saves the zip, and installUpdate verifies and unpacks it. The MD5 stored in SharedPrefsHelper is
 * the state shared between runs: it is written only after a verified install, which stops the same
 * package from being fetched again.
 */
package cn.calvavel.sdk.react.domain.usecase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.ReactConstants;
import cn.calvavel.sdk.react.ReactUtils;
import cn.calvavel.sdk.react.entity.ConfigPackageBean;
import cn.calvavel.sdk.react.entity.HotFixBean;
import cn.calvavel.sdk.react.loader.LoaderConstant;
import cn.calvavel.sdk.react.loader.LoaderUtil;

import com.selterel.coreviews.a.WeakSubscriber;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Hot update of the React bundle: asks the backend for an update, downloads it, checks its MD5
 * and unpacks it over the work folder. The new bundle is read the next time a React context is
 * created.
 */
public class ReactDownloadUseCase {

    private HotFixUseCase hotFixUseCase;
    private DownloadFileUseCase downloadFileUseCase;

    @Inject
    public ReactDownloadUseCase(HotFixUseCase hotFixUseCase, DownloadFileUseCase downloadFileUseCase) {
        this.hotFixUseCase = hotFixUseCase;
        this.downloadFileUseCase = downloadFileUseCase;
    }

    /**
     * Runs on the io scheduler. An update is taken only when it names this app version and its
     * packageHash differs from the installed one; any failure is only logged.
     */
    public void checkReactUpdate(final Context context) {
        final ReactUtils reactUtils = new ReactUtils(context);
        hotFixUseCase.getHotFixInfo()
                .filter(new Func1<HotFixBean, Boolean>() {
                    @Override
                    public Boolean call(HotFixBean bean) {
                        return needUpdate(context, bean);
                    }
                })
                .flatMap(new Func1<HotFixBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final HotFixBean bean) {
                        // download joins fileName onto dir, so only the last segment of the full
                        // download file path is passed.
                        return downloadFileUseCase.download(bean.getDownloadUrl(),
                                reactUtils.getJsDownloadPath(), new File(reactUtils.getJsDownloadFilePath()).getName())
                                .map(new Func1<File, Boolean>() {
                                    @Override
                                    public Boolean call(File file) {
                                        try {
                                            return installUpdate(context, reactUtils, file, bean);
                                        } catch (IOException e) {
                                            // Func1 can't throw a checked exception, so the
                                            // IOException is wrapped; Rx map turns it into
                                            // onError, and the error callback below logs it.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new WeakSubscriber<Boolean>() {
                    @Override
                    public void onSafeNext(Boolean installed) {
                        super.onSafeNext(installed);
                        LogUtil.log("react 更新包安装结果..." + installed);
                    }

                    @Override
                    public void onSafeError(Throwable throwable) {
                        super.onSafeError(throwable);
                        LogUtil.log("react 检查更新失败..." + throwable.getMessage());
                    }
                });
    }

    /**
     * Example: appVersion ["2.1.0", "2.2.0"], installed versionName "2.2.0", stored MD5 "9f2c" and
     * packageHash "9F2C" give false, because the hash compare ignores case; packageHash "7a01"
     * gives true.
     */
    private boolean needUpdate(Context context, HotFixBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getDownloadUrl()) || TextUtils.isEmpty(bean.getPackageHash())) {
            return false;
        }
        String versionName;
        try {
            // Reads the versionName of this app's own package; if the package can't be found, the
            // offer is skipped rather than failing the chain.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (bean.getAppVersion() == null || !Arrays.asList(bean.getAppVersion()).contains(versionName)) {
            return false;
        }
        // When nothing is stored the default is empty, and since packageHash was already checked
        // to be non-empty, any offer then counts as new.
        String currentMd5 = SharedPrefsHelper.getString(context, ReactConstants.KEY_RN_CURRENT_MD5, "");
        return !bean.getPackageHash().equalsIgnoreCase(currentMd5);
    }

    /**
     * A download whose MD5 is not the packageHash is deleted. Otherwise it is unpacked into the
     * update folder, and its base.zip and service.zip, where present, into the work folder.
     */
    private boolean installUpdate(Context context, ReactUtils reactUtils, File file, HotFixBean bean) throws IOException {
        // The download is checked against packageHash before anything on disk changes, so a
        // corrupt or partial file leaves the installed bundle alone.
        String md5 = reactUtils.fileMD5(file);
        if (md5 == null || !md5.equalsIgnoreCase(bean.getPackageHash())) {
            LogUtil.log("react 更新包md5不一致..." + md5);
            file.delete();
            return false;
        }
        String updateDir = LoaderUtil.getUpdateJsLocation(context);
        // The update folder is emptied first so that files of an older package can't linger beside
        // the new one.
        ContextUtils.deleteFile(new File(updateDir));
        ContextUtils.unzip(file, updateDir);
        file.delete();
        // Only base.zip and service.zip are extracted into the work folder, each only if the
        // package contains it; other entries stay in the update folder.
        for (String zipName : new String[]{LoaderConstant.BASE_ZIP_NAME, LoaderConstant.SERVICE_ZIP_NAME}) {
            File zip = new File(updateDir, zipName);
            if (zip.exists()) {
                ContextUtils.unzip(zip, LoaderUtil.getWorkJsLocation(context));
            }
        }
        // A missing or unreadable config only skips the zip time; the install still counts as
        // done.
        try {
            ConfigPackageBean config = PushReactLogic.getInstance().getGson()
                    .fromJson(LoaderUtil.readConfigFromUpdateDir(context), ConfigPackageBean.class);
            if (config != null) {
                SharedPrefsHelper.putString(context, LoaderConstant.KEY_CURRENT_ZIP_TIME, config.getCreateTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written last, so a failure in an earlier step, such as an exception in unzip, keeps the
        // old hash, and the next check offers the package again.
        SharedPrefsHelper.putString(context, ReactConstants.KEY_RN_CURRENT_MD5, bean.getPackageHash());
        return true;
    }
}
