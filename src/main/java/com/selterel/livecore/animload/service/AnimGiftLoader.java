/*
 * Makes sure a gift animation's files are in its cache directory and reports the outcome as one
 * integer code. It reuses, unpacks or downloads them based on what is on disk and on a version
 * stored in preferences. load wraps the work in a one-item Observable that registers the entity in
 * a shared in-progress list and compares the version stored under the icon name with the entity's
 * key. It then unpacks an existing archive or downloads a new one, unpacks that and stores the
 * key. Codes are 1 (no load attempted), 0 (ready), -1 (unpack failed), -2 (nothing usable or
 * download failed), -3 (same icon already loading), -5 (download threw) and -99 (unexpected
 * error). Paths built from the icon name are checked with isInsideDir before files are written,
 * unpacked or deleted.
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

public class AnimGiftLoader {

    /**
     * Shared by every loader instance and holds the entities whose load is in flight, so a second
     * load of the same icon returns -3. Copy-on-write lets registerEntity iterate while other
     * threads add or remove entries.
     */
    private static CopyOnWriteArrayList<AnimEntity> activeEntities = new CopyOnWriteArrayList<>();

    /**
     * Passes false for updateVersion and true for checkActive. Duplicate loads of one icon are
     * rejected, and no pause follows a downloaded file.
     */
    public Observable<Integer> load(final AnimEntity entity) {
        return loadInternal(entity, false, true);
    }

    /**
     * updateVersion matters only in the branch that returns 1. When checkActive is false,
     * duplicate detection is skipped and writeResponseToFile pauses one second after each written
     * file.
     */
    private Observable<Integer> loadInternal(final AnimEntity entity, final boolean updateVersion, final boolean checkActive) {
        return Observable.just(entity)
                .map(new Function<AnimEntity, Integer>() {
                    @Override
                    public Integer apply(AnimEntity entity) {
                        // May be null when the path is empty or creating it throws.
                        File outCacheDir = ensureDirectory(entity.getCachePath());

                        // Registration happens before any disk work, and every later result except
                        // -3 removes it again in doOnNext.
                        if (checkActive && !registerEntity(entity)) {
                            return -3; //进行中，不重复动作
                        }

                        // Work is attempted only when the cache directory already has content and
                        // both icon name and URL are set; otherwise the result is 1 and nothing is
                        // loaded.
                        if (!FileChecker.isDirEmpty(outCacheDir)
                                && !TextUtils.isEmpty(entity.getZipIcon())
                                && !TextUtils.isEmpty(entity.getZipUrl())) {
                            int code;

                            // Evaluated first because a version mismatch deletes the unpacked
                            // folder and the archive, which changes what the following presence
                            // checks see.
                            boolean shouldReloadByVersion = checkGiftVersion(outCacheDir, entity.getZipIcon(), entity.getKey(), entity.getCompressType());

                            // Example: type zip, icon rose, stored version 3, key 4. The old files
                            // are deleted, no rose.zip remains, code becomes -2 and a download
                            // follows.
                            if (!isZipPresent(outCacheDir, entity) || shouldReloadByVersion) {
                                // Looks only for a file named icon + ".zip", whatever the compress
                                // type is.
                                boolean existedZip = hasZipFile(outCacheDir, entity);

                                //本地存在icon，解压资源
                                if (existedZip) {
                                    if (unzipEntity(outCacheDir, entity)) {
                                        code = 0;
                                    } else {
                                        code = -1;
                                    }
                                } else {
                                    code = -2;
                                }
                            } else {
                                code = 0;
                            }

                            Pair<Boolean, Boolean> downloadResult = null;
                            // 本地无缓存，下载动画
                            if (code < 0) {
                                // Any negative code, including -1 from a bad local archive, leads
                                // to a fresh download when the entity allows downloading;
                                // otherwise it ends as -2.
                                if (entity.isDownload()) {
                                    downloadResult = downloadEntity(checkActive, entity.getZipUrl(), entity.getZipIcon(), outCacheDir.getAbsolutePath(), entity.getCompressType());
                                }

                                if (downloadResult == null) {
                                    code = -2;
                                } else {
                                    // first is download success; second is set only when the
                                    // download threw, which turns a failure into -5 instead of -2.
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
                            // Through load this never runs, since load passes false for
                            // updateVersion.
                            if (!entity.isDownload() && updateVersion) {
                                checkGiftVersion(outCacheDir, entity.getZipIcon(), entity.getKey(), entity.getCompressType());
                            }

                            return 1;
                        }

                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Throwable throwable) {
                        LogUtil.debug(">>>gift_zip---onErrorResumeNext:" + throwable.toString());
                        // Any exception from the map step becomes -99, and because doOnNext comes
                        // after this, the registration is still released.
                        return Observable.just(-99);
                    }
                }).doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // -3 means another load owns the registration, so it must stay until that
                        // load finishes.
                        if (integer != -3 && activeEntities.contains(entity)) {
                            activeEntities.remove(entity);
                        }
                    }
                });

    }

    /**
     * Returns false only when an in-flight entity has the same icon name. Null entities and empty
     * icons pass without being tracked, and only downloadable entities are added, so
     * non-downloadable ones never block later loads.
     */
    private boolean registerEntity(AnimEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getZipIcon())) {
            return true;
        }

        //查找重复
        for (AnimEntity one : activeEntities) {
            if (one.getZipIcon().equals(entity.getZipIcon())) {
                return false;
            }
        }

        if (entity.isDownload()) {
            activeEntities.add(entity);
        }
        return true;
    }

    /**
     * 检查礼物版本
     *
     * @param giftCacheDir 礼物存放的目录路径
     * @param fileName     礼物的名称
     * @param version      最新的版本号
     */
    private boolean checkGiftVersion(File giftCacheDir, String fileName, String version, String compressType) {
        // Returns true (reload) unless the stored version equals a non-empty given version. An
        // empty stored version returns true with nothing deleted, while a differing one first
        // deletes the unpacked folder and the archive.
        boolean result = true;
        if (TextUtils.isEmpty(fileName) || giftCacheDir == null) {
            return result;
        }
        // Names that resolve outside the cache directory return true without touching any file.
        if (!isInsideDir(giftCacheDir, fileName) || !isInsideDir(giftCacheDir, fileName + "." + compressType)) {
            return result;
        }

        // The version is stored under the bare icon name by unzipEntity after a successful unpack.
        String prefsKey = fileName;
        String oldVersion = DataProvider.getInstance().getPrefsStore().getString(prefsKey, "");
        LogUtil.debug(">>>gift_zip---checkGiftVersion---检测版本---oldVersion:" + oldVersion);
        File file;
        if (!TextUtils.isEmpty(oldVersion)) {
            if (!TextUtils.isEmpty(version) && oldVersion.equals(version)) {
                result = false;
            } else {// 服务器版本和本地出入.不等于空,同时不相等.那么可以删除旧的版本了
                // 1.删除解压文件
                String zip = giftCacheDir.getAbsolutePath() + File.separator + fileName;
                file = new File(zip);
                ContextUtils.deleteFile(file);
                // 2.删除压缩文件
                String old = giftCacheDir.getAbsolutePath() + File.separator + fileName + "." + compressType;
                file = new File(old);
                ContextUtils.deleteFile(file);
            }
        }
        return result;
    }


    /**
     * 是否存在压缩文件
     */
    private boolean isZipPresent(File outCacheDir, AnimEntity entity) {
        boolean result;
        // For zip the check goes to ContextUtils.containsFile with the bare icon name; other types
        // look for the file icon.type itself.
        if ("zip".equals(entity.getCompressType())) {
            result = ContextUtils.containsFile(outCacheDir, entity.getZipIcon());
        } else {
            String path = outCacheDir.getAbsolutePath() + "/" + entity.getZipIcon() + "." + entity.getCompressType();
            result = new File(path).exists();
        }
        return result;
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

    /**
     * 解压资源文件
     *
     * @param outCacheDir 礼物存储目录
     * @return 解压成功/失败
     */
    private boolean unzipEntity(File outCacheDir, AnimEntity entity) {
        boolean result;
        // Only zip archives are unpacked and versioned. Any other type counts as cached right
        // away, and no version is stored for it.
        if ("zip".equals(entity.getCompressType())) {
            if (!isInsideDir(outCacheDir, entity.getZipIcon() + ".zip") || !isInsideDir(outCacheDir, entity.getZipIcon())) {
                return false;
            }
            //解压zip
            result = ZipUtils.unzip(outCacheDir.getAbsolutePath() + "/" + entity.getZipIcon() + ".zip", outCacheDir.getAbsolutePath() + "/" + entity.getZipIcon() + "/");
            // Saving the key here is what lets checkGiftVersion return false and skip the next
            // reload.
            if (result && !TextUtils.isEmpty(entity.getZipIcon()) && !TextUtils.isEmpty(entity.getKey())) {
                DataProvider.getInstance().getPrefsStore().put(entity.getZipIcon(), entity.getKey());
            }
        } else {
            //缓存成功
            result = true;
        }
        return result;
    }


    /**
     * 下载资源文件
     *
     * @param url      下载地址
     * @param fileName 文件名
     * @param dir      下载路径
     * @return 下载成功/失败
     */
    private Pair<Boolean, Boolean> downloadEntity(boolean checkActive, String url, String fileName, String dir, String compressType) {
        // Returns (success, threw). A failed path check, a missing RoomRepository or an
        // unsuccessful HTTP status give (false, false), and any exception gives (false, true).
        boolean success = false;
        boolean hasRisk = false;
        try {
            if (!isInsideDir(new File(dir), fileName + "." + compressType)) {
                return new Pair<>(false, false);
            }
            RoomRepository repository = (RoomRepository) ModuleRegistry.getInstance().getModule(RoomRepository.class);
            if (repository != null) {
                Call<ResponseBody> responseCall = repository.downloadFile(url);
                // execute is synchronous, so the download blocks whichever thread runs the
                // Observable's map step.
                Response<ResponseBody> response = responseCall.execute();
                if (response.isSuccessful()) {
                    // Example: dir /c, icon rose, type zip gives /c/rose.zip, the same archive
                    // path unzipEntity reads.
                    String filePath = dir + "/" + fileName + "." + compressType;

                    success = writeResponseToFile(response.body(), filePath, checkActive);
                }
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
        InputStream inStream = null;
        OutputStream outStream = null;
        File file = new File(filePath);
        try {
            byte[] buffer = new byte[4096];
            inStream = response.byteStream();
            outStream = new FileOutputStream(file);

            for (int bytesRead; ( bytesRead = inStream.read(buffer) ) != -1; ) {
                outStream.write(buffer, 0, bytesRead);
            }

            outStream.flush();
            // Reached only for loads started with checkActive false; the pause holds the calling
            // thread after the file is complete.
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
        // Matches only regular files named exactly icon + ".zip". An empty icon, an unlistable
        // directory or any exception gives false.
        boolean b = false;
        try {
            if (!TextUtils.isEmpty(compressIcon)) {
                File[] files = giftCacheDir.listFiles();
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

    /**
     * Compares canonical paths so that .. segments and symbolic links are resolved before the
     * prefix test. The appended separator stops /cache/gift from accepting /cache/gift2/x and
     * rejects a name that resolves to the directory itself. Example: dir /cache/gifts with ../x
     * gives /cache/x, which fails. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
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
        // Returns null for an empty path or when an exception occurs. The mkdirs result is not
        // checked, so the returned File may still not exist.
        File filePath = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                filePath = new File(path);
                if (!filePath.exists()) {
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
