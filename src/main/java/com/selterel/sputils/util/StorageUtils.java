/*
 * Picks storage locations and writes files for the app, preferring external storage when
 * Environment reports it mounted and falling back to the app's internal directories otherwise.
 * Most methods only build File objects or path strings and do not create the file.
 * getExternalFilesDirPath is the one that creates a directory, and getExternalFilePath builds on
 * it. saveBodyToFile streams an OkHttp response body to a path and reports success as a boolean.
 */
package com.selterel.sputils.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import okhttp3.ResponseBody;

public class StorageUtils {

    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取缓存文件
     *
     * @param context
     * @param fileName
     */
    public static File getCacheFile(Context context, String fileName) {
        String cachePath;
        // External cache is also tried when storage is not removable, even if not reported as
        // mounted; a null external cache dir falls back to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
            !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null)
                cachePath = context.getExternalCacheDir().getPath();
            else
                cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + fileName);
    }

    /**
     * 创建一个临时的 Image File ，用于获取保存的图片
     * @param context
     */
    public static File createTempImageFile(Context context) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The name is the current time in milliseconds, so two calls within the same
            // millisecond return the same path.
            String fileName = String.valueOf(new Date().getTime());
            file = new File(Environment.getExternalStorageDirectory() + File.separator + fileName + ".jpg");
        } else {
            String fileName = String.valueOf(new Date().getTime());
            file = new File(context.getCacheDir(), fileName + ".jpg");
        }
        return file;
    }

    /**
     * 保存文件到位置 cache 或 files
     * 获取决于外部存储是否可用
     * @param context
     */
    public static File getCacheOrFilesDir(Context context) {
        // The fallback is the internal files directory, not the internal cache, so files saved
        // there are kept with app data.
        return isExternalStorageMounted() ? context.getExternalCacheDir() : context.getFilesDir();
    }

    /**
     * Save responseBody to File
     * @param body
     * @param path
     */
    public static boolean saveBodyToFile(@NonNull ResponseBody body, @NonNull String path) {
        boolean result = false;
        try {
            // An existing file at path is overwritten from the start by the FileOutputStream.
            File file = new File(path);
            InputStream in = null;
            OutputStream out = null;
            try {
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                in = body.byteStream();
                out = new FileOutputStream(file);
                while (true) {
                    // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the
                    // stream.
                    int read = in.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    out.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                }
                out.flush();
                // true is set only after every byte is written and flushed; any exception before
                // that leaves false.
                result = true;
            } catch (IOException e) {
                // The finally block still runs on this early return, so both streams are closed.
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *
     * @param context   context
     * @param type param of {@link Context#getExternalFilesDir(String)}
     *             A path of file you want to create.
     * @return a external dir path if external storage is mounted else ""
     */
    public static String getExternalFilesDirPath(@NonNull Context context, @NonNull String type) {
        // Returns the absolute path, creating the directory when missing, or "" when storage is
        // unmounted or the system gives no directory.
        if (isExternalStorageMounted()) {
            File file = context.getExternalFilesDir(type);
            if (file != null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     *
     * @param context   context
     * @param path A path of file you want to create.
     * @return an external file path if external storage is mounted else ""
     */
    public static String getExternalFilePath(@NonNull Context context, @NonNull String path) {
        if (isExternalStorageMounted()) {
            // The file path is the external files directory path joined with path by the
            // separator; the file itself is not created, and "" comes back when that directory is
            // unavailable.
            String externalFilesPath = StorageUtils.getExternalFilesDirPath(context, "");
            if (!TextUtils.isEmpty(externalFilesPath)) {
                File file = new File(externalFilesPath + File.separator + path);
                if (externalFilesPath != null)
                    return file.getPath();
            }
        }
        return "";
    }
}
