/*
 * Brings a gift animation's files into its cache directory and reports the outcome as an integer
 * through an Observable. loadInternal chooses between the unpacked folder, a local archive and a
 * download through RoomRepository, then verifies and unzips. checkGiftVersion compares the stored
 * prefs value with the entity's icon and deletes the old files on a mismatch. A static list shared
 * by all instances marks icons in progress, so duplicate loads get -3, and doOnNext frees the
 * slot. All work runs synchronously inside map, on the subscribing thread unless the caller adds a
 * scheduler.
 */
package com.selterel.livecore.animload.service;

import android.text.TextUtils;
import android.util.Pair;

import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.domain.repository.RoomRepository;
import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.tga.data.DataProvider;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;
import com.selterel.utils.zip.ZipUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uses the same result codes as AnimGiftLoader. This loader always downloads ".zip", verifies the
 * archive before unpacking, and unpacks one nested ".fczip". Versions are stored with the entity
 * key as the prefs key and the zip icon as the value.
 */
public class AnimLoadService {

    /**
     * This list is separate from the one in AnimGiftLoader, so the two loaders never block each
     * other for the same icon.
     */
    private static CopyOnWriteArrayList<AnimEntity> activeEntities = new CopyOnWriteArrayList<>();

    public Observable<Integer> load(final AnimEntity entity) {
        // The default path: the duplicate check is on, no version check is made in the skip
        // branch, and there is no pause after writing.
        return loadInternal(entity, false, true);
    }

    /**
     * This overload skips the duplicate check and adds the one-second pause after writing.
     */
    public Observable<Integer> load(AnimEntity entity, boolean updateVersion) {
        return loadInternal(entity, updateVersion, false);
    }

    /**
     * Codes: 0 ready, 1 skipped, -1 verify or unpack failed, -2 nothing usable and no successful
     * download, -3 already loading, -5 the download threw, -99 any other error.
     */
    private Observable<Integer> loadInternal(final AnimEntity entity, final boolean updateVersion, final boolean checkActive) {
        return Observable.just(entity)
                .map(new Function<AnimEntity, Integer>() {
                    @Override
                    public Integer apply(AnimEntity entity) {
                        // Created before the duplicate check, so even a call that returns -3 may
                        // create the directory.
                        File outCacheDir = ensureDirectory(entity.getCachePath());

                        // registerEntity both tests for a running load of the same icon and, for
                        // downloadable entities, claims the slot.
                        if (checkActive && !registerEntity(entity)) {
                            return -3; //进行中，不重复动作
                        }

                        // When the directory is empty, or the icon or url is missing, the else
                        // branch returns 1 without any network use.
                        if (!FileChecker.isDirEmpty(outCacheDir)
                                && !TextUtils.isEmpty(entity.getZipIcon())
                                && !TextUtils.isEmpty(entity.getZipUrl())) {
                            int code;

                            // This runs before isUnpacked because a mismatch deletes the
                            // previously stored icon's files.
                            boolean shouldReloadByVersion = checkGiftVersion(outCacheDir, entity.getZipIcon(), entity.getKey());
                            // A disabled entity ignores a version mismatch and keeps whatever is
                            // cached.
                            boolean loadAnim = entity.isEnabled();
                            if (!loadAnim) {
                                shouldReloadByVersion = false;
                            }

                            // Present and current gives 0. Absent but current tries the local
                            // archive. Any requested reload skips the local archive and goes
                            // straight to download.
                            boolean existedZipIcon = isUnpacked(outCacheDir, entity);
                            if (existedZipIcon && !shouldReloadByVersion) {
                                code = 0;
                            } else if (!existedZipIcon && !shouldReloadByVersion) {
                                //本地存在icon，解压资源
                                code = hasZipFile(outCacheDir, entity) ? (unzipEntity(outCacheDir, entity) ? 0 : -1) : -2;
                            } else {
                                code = -2;
                            }

                            Pair<Boolean, Boolean> downloadResult = null;
                            // 本地无缓存，下载动画
                            if (code < 0) {
                                if (entity.isDownload()) {
                                    // checkActive is passed on as the no-pause flag for
                                    // writeResponseToFile.
                                    downloadResult = downloadEntity(checkActive, entity.getZipUrl(), entity.getZipIcon(), outCacheDir.getAbsolutePath());
                                }

                                // first tells whether the archive was written and second whether
                                // an exception occurred. (false, true) gives -5, (false, false)
                                // gives -2, and a true first goes on to verify and unzip.
                                if (downloadResult == null) {
                                    code = -2;
                                } else {
                                    if (downloadResult.first) {
                                        if (!unzipEntity(outCacheDir, entity)) {
                                            code = -1;
                                        } else {
                                            code = 0;
                                        }
                                    } else {
                                        if (downloadResult.second) {
                                            code = -5;
                                        } else {
                                            code = -2;
                                        }
                                    }
                                }
                            }
                            return code;
                        } else {
                            // Only a non-downloading entity loaded with updateVersion true runs
                            // the check here. That check may delete stale files but never saves a
                            // new value.
                            if (!entity.isDownload() && updateVersion) {
                                checkGiftVersion(outCacheDir, entity.getZipIcon(), entity.getKey());
                            }

                            return 1;
                        }

                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Throwable throwable) {
                        LogUtil.debug(">>>gift_zip---onErrorResumeNext:" + throwable.toString());
                        // Any error thrown in map ends the chain with -99 instead of an error
                        // signal.
                        return Observable.just(-99);
                    }
                }).doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Every code except -3 releases the slot. -3 means another call owns it.
                        if (integer != -3 && activeEntities.contains(entity)) {
                            activeEntities.remove(entity);
                        }
                    }
                });

    }

    /**
     * Follows the load decisions without any network use and returns true only when load would
     * download. It can still create the cache directory and delete stale files through
     * checkGiftVersion. Icons that are currently loading give false.
     */
    public boolean needsDownload(AnimEntity entity) {
        // A null entity or an empty icon never needs a download.
        if (entity == null || TextUtils.isEmpty(entity.getZipIcon())) {
            return false;
        }

        //文件下载或更新中
        for (AnimEntity one : activeEntities) {
            // Busy is decided by icon name, as in registerEntity, so a load of the same icon under
            // another key also counts.
            if (one.getZipIcon().equals(entity.getZipIcon())) {
                return false;
            }
        }

        File outCacheDir = ensureDirectory(entity.getCachePath());

        if (!FileChecker.isDirEmpty(outCacheDir)
                && !TextUtils.isEmpty(entity.getZipIcon())
                && !TextUtils.isEmpty(entity.getZipUrl())) {

            // Has the same side effect as in load. A stored value that differs from the icon
            // deletes the old folder and archive, even though nothing is downloaded here.
            boolean shouldReloadByVersion = checkGiftVersion(outCacheDir, entity.getZipIcon(), entity.getKey());
            // Unlike loadInternal, here an empty key, not isEnabled, cancels the reload.
            if (TextUtils.isEmpty(entity.getKey())) {
                shouldReloadByVersion = false;
            }

            boolean existedZipIcon = isUnpacked(outCacheDir, entity);
            if (existedZipIcon && !shouldReloadByVersion) {
                return false;
            } else if (!existedZipIcon && !shouldReloadByVersion) {
                // A local archive can be unpacked by load without downloading.
                if (hasZipFile(outCacheDir, entity)) {
                    return false;
                } else {
                    // Both remaining cases depend only on isDownload, the same gate loadInternal
                    // uses before downloading.
                    return entity.isDownload();
                }
            } else {
                return entity.isDownload();
            }
        } else {
            return false;
        }
    }

    private boolean registerEntity(AnimEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getZipIcon())) {
            // Without an icon there is nothing to track, so the load goes ahead unregistered.
            return true;
        }

        //查找重复
        for (AnimEntity one : activeEntities) {
            if (one.getZipIcon().equals(entity.getZipIcon())) {
                return false;
            }
        }

        if (entity.isDownload()) {
            // Only downloadable entities are recorded. Others pass the check but never block a
            // later call.
            activeEntities.add(entity);
        }
        return true;
    }

    /**
     * 检查资源版本
     *
     * @param giftCacheDir 礼物存放的目录路径
     * @param zipName      压缩包名称
     * @param version      最新的版本号
     */
    private boolean checkGiftVersion(File giftCacheDir, String zipName, String version) {
        // Here version is the prefs key and zipName the expected value. Returns false only when
        // they match. Example: key "k" storing "a" with zipName "b" deletes "<dir>/a" and
        // "<dir>/a.zip" and returns true, and "b" is left untouched. An empty key or null
        // directory returns true and deletes nothing.
        boolean result = true;
        if (TextUtils.isEmpty(version) || giftCacheDir == null) {
            return result;
        }

        String prefsKey = version;
        String oldVersion = DataProvider.getInstance().getPrefsStore().getString(prefsKey, "");
        File file;
        // With no stored value nothing is deleted and the result stays true, so a key that was
        // never saved always asks for a reload.
        if (!TextUtils.isEmpty(oldVersion)) {
            if (!TextUtils.isEmpty(zipName) && oldVersion.equals(zipName)) {
                result = false;
            } else if (isInsideDir(giftCacheDir, oldVersion) && isInsideDir(giftCacheDir, oldVersion + ".zip")) {// 服务器版本和本地出入.不等于空,同时不相等.那么可以删除旧的版本了
                // 1.删除解压文件
                String zip = giftCacheDir.getAbsolutePath() + File.separator + oldVersion;
                // Reached only when both the old folder and the old archive resolve inside the
                // cache directory, so a stored value such as "../x" deletes nothing.
                file = new File(zip);
                ContextUtils.deleteFile(file);
                // 2.删除zip文件
                String old = giftCacheDir.getAbsolutePath() + File.separator + oldVersion + ".zip";
                file = new File(old);
                ContextUtils.deleteFile(file);
            }
        }
        return result;
    }


    /**
     * 是否存在解压后的资源
     */
    private boolean isUnpacked(File outCacheDir, AnimEntity entity) {
        // Checks only the unpacked name, never the archive.
        return ContextUtils.containsFile(outCacheDir, entity.getZipIcon());
    }

    /**
     * 本地是否存在zip包
     *
     * @param outCacheDir 礼物存储目录
     * @return 是否存在zip包
     */
    private boolean hasZipFile(File outCacheDir, AnimEntity entity) {
        return hasZipInDir(entity.getZipIcon(), outCacheDir);
    }

    private static final String fczipMd5 = "YOUR_ZIP_KEY";

    /**
     * 校验zip包
     *
     * @return 校验结果
     */
    private boolean verifyZipChecksum(File outCacheDir, String zipIcon) {
        // A failed verification makes unzipEntity return false, so the result is -1 and no version
        // is saved.
        return ZipUtils.verify(outCacheDir.getAbsolutePath() + "/" + zipIcon + ".zip", zipIcon, fczipMd5);
    }

    /**
     * 解压资源文件
     *
     * @param outCacheDir 礼物存储目录
     * @return 解压成功/失败
     */
    private boolean unzipEntity(File outCacheDir, AnimEntity entity) {
        boolean result;
        // Both the archive and the target folder must resolve inside the cache directory.
        if (!isInsideDir(outCacheDir, entity.getZipIcon() + ".zip") || !isInsideDir(outCacheDir, entity.getZipIcon())) {
            return false;
        }
        // Verification comes before any extraction, and on failure nothing is unpacked.
        if (verifyZipChecksum(outCacheDir, entity.getZipIcon())) {
            String zipUrl = outCacheDir.getAbsolutePath() + "/" + entity.getZipIcon() + ".zip";
            String unzipUrl = outCacheDir.getAbsolutePath() + "/" + entity.getZipIcon() + "/";
            // This result is overwritten when a nested .fczip is found, so the final value then
            // reflects only the inner unpack.
            result = ZipUtils.unzip(zipUrl, unzipUrl);
            // Also creates the target folder when the unzip did not.
            File file = ensureDirectory(unzipUrl);
            if (file != null && file.list() != null) {
                // File.list gives no fixed order, so with several .fczip files the one unpacked is
                // not fixed. It is unpacked into the same folder, next to itself.
                String fileList[] = file.list();
                // 解压出的文件中有fczip时，继续解压第一个fczip
                for (String zf : fileList) {
                    if (zf.toLowerCase().endsWith(".fczip")) {
                        result = ZipUtils.unzip(file.getAbsolutePath() + File.separator + zf, unzipUrl);
                        break;
                    }
                }
            }

            //缓存版本更新
            if (result) {
                // The value is read back by checkGiftVersion. If it is not saved, the next check
                // requests a reload.
                saveVersion(entity.getKey(), entity.getZipIcon());
            }
        } else {
            result = false;
        }

        return result;
    }

    private void saveVersion(String key, String value) {
        // An empty key skips the write, so such entities always look stale to checkGiftVersion.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            DataProvider.getInstance().getPrefsStore().put(key, value);
        }
    }


    /**
     * 下载资源文件
     *
     * @param url      下载地址
     * @param fileName 文件名
     * @param dir      下载路径
     * @return 下载成功/失败
     */
    private Pair<Boolean, Boolean> downloadEntity(boolean checkActive, String url, String fileName, String dir) {
        boolean success = false;
        boolean hasRisk = false;
        try {
            // The name always gets ".zip", matching what hasZipInDir and unzipEntity expect.
            if (!isInsideDir(new File(dir), fileName + "." + "zip")) {
                return new Pair<>(false, false);
            }
            // Looked up from the module registry on every call, so the repository must be
            // registered before a download.
            RoomRepository repository = (RoomRepository) ModuleRegistry.getInstance().getModule(RoomRepository.class);
            // A null repository throws here, and the catch reports that as hasRisk, which maps to
            // -5.
            Call<ResponseBody> responseCall = repository.downloadFile(url);
            // Blocks the current thread until the response arrives.
            Response<ResponseBody> response = responseCall.execute();
            if (response.isSuccessful()) {
                // A non-successful response skips the write and returns (false, false), which
                // loadInternal maps to -2.
                String filePath = dir + "/" + fileName + "." + "zip";

                success = writeResponseToFile(response.body(), filePath, checkActive);
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            hasRisk = true;
        }

        return new Pair<>(success, hasRisk);
    }

    /**
     * 将下载下来的内容存到文件中
     *
     * @param filePath 目标路径
     */
    private static boolean writeResponseToFile(ResponseBody response, String filePath, boolean checkActive) {
        // Overwrites filePath in 4 KB chunks and returns true only after flushing. An IOException
        // returns false. Other exceptions, including an interrupted sleep, are printed and end in
        // false.
        InputStream inStream = null;
        OutputStream outStream = null;
        File file = new File(filePath);
        try {
            byte[] buffer = new byte[4096];
            inStream = response.byteStream();
            // Opening truncates an existing file, so an earlier archive of that name is lost even
            // if this download stops part way.
            outStream = new FileOutputStream(file);

            // Each chunk writes exactly the bytes read, and the loop ends when read returns -1.
            for (int bytesRead; ( bytesRead = inStream.read(buffer) ) != -1; ) {
                outStream.write(buffer, 0, bytesRead);
            }

            outStream.flush();
            // The pause applies only to load(entity, updateVersion).
            if (!checkActive) {
                //线程休眠1秒
                Thread.sleep(1000);
            }
            return true;
        } catch (IOException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (outStream != null)
                    outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 判断是否包含没有解压的icon文件
     *
     * @param compressIcon ico图标名称
     * @param giftCacheDir 礼物缓存文件
     * @return 是否已经存在
     */
    private boolean hasZipInDir(String compressIcon, File giftCacheDir) {
        boolean b = false;
        try {
            if (!TextUtils.isEmpty(compressIcon)) {
                // A null listing is treated as not found. A null directory throws, is caught, and
                // gives false.
                File[] files = giftCacheDir.listFiles();
                // Needs the exact, case-sensitive name "<icon>.zip", and skips directories of that
                // name.
                String iconName = compressIcon + ".zip";
                if (files != null) {
                    for (File file : files) {
                        if (!file.isDirectory()) {
                            String fileName = file.getName();
                            if (iconName.equals(fileName)) {
                                b = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    private static boolean isInsideDir(File dir, String name) {
        try {
            // Canonical paths resolve ".." and symbolic links, so a link inside the directory that
            // points outside is rejected too.
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // Canonical comparison with a trailing separator. Example: dir "/data/c" with "../x"
            // is rejected, and "/c/gifts" does not count as inside "/c/gift".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * 确保文件夹存在（要是不存在就创建)
     *
     * @param path 目录路径
     * @return 相对应的File
     */
    private File ensureDirectory(String path) {
        // Returns null for an empty path or on exception. A failed mkdirs is ignored.
        File filePath = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                filePath = new File(path);
                if (filePath != null && !filePath.exists()) {
                    // mkdirs also creates missing parents. If it fails, the returned File names a
                    // directory that does not exist.
                    filePath.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }
        return filePath;
    }
}
