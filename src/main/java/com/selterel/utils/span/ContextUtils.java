/*
 * Resolves the app's storage folders and does the file work on them: writing a stream to a file,
 * unpacking zips, deleting recursively, checking that files exist and reading a file as UTF-8
 * text. All path getters go through getFilePath and append sub verbatim. The stream methods share
 * the private copy and close helpers. close swallows IOException, so cleanup in finally never
 * hides the result or the first exception.
 */
package com.selterel.utils.span;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.selterel.sputils.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's storage folders and the file work on them: saving streams, unzipping, reading and
 * deleting.
 */
public class ContextUtils {

    /**
     * The folder the app keeps its downloads in (external cache when storage is mounted, else the
     * internal files folder) followed by sub.
     */
    public static String getFilePath(Context context, String sub) {
        // A null root falls back to the internal files folder instead of failing.
        File root = StorageUtils.getCacheOrFilesDir(context);
        if (root == null) {
            root = context.getFilesDir();
        }
        // sub is appended as is: "/img" gives root + "/img", while "img" would be joined with no
        // separator.
        return root.getAbsolutePath() + sub;
    }

    /**
     * Returns the same path as getFilePath for the same sub, as do the next two getters.
     */
    public static String getAppFilePath(Context context, String sub) {
        return getFilePath(context, sub);
    }

    public static String getDirPath(Context context, String sub) {
        return getFilePath(context, sub);
    }

    public static String getCachePath(Context context, String sub) {
        return getFilePath(context, sub);
    }

    /**
     * The external files folder of the given type, made when missing; "" without external storage.
     */
    public static String getExternalFilesDirPath(Context context, String type) {
        return StorageUtils.getExternalFilesDirPath(context, type);
    }

    /**
     * Free bytes of the external storage, in megabytes (0 when it is not mounted).
     */
    public static long getAvailableSpace() {
        if (!StorageUtils.isExternalStorageMounted()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division rounds down: 1572864 free bytes / 1048576 gives 1 MB.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /**
     * Writes the stream to dir/name (the stream is closed). Returns the file, or null on failure.
     */
    public static File saveStream(InputStream in, String dir, String name) {
        File folder = new File(dir);
        // The stream is closed on this path too, so the method always consumes it.
        if (!folder.exists() && !folder.mkdirs()) {
            close(in);
            return null;
        }
        File file = new File(folder, name);
        OutputStream out = null;
        try {
            // A FileNotFoundException here is an IOException, so it also ends in the catch below
            // and returns null.
            out = new FileOutputStream(file);
            copy(in, out);
            return file;
        } catch (IOException e) {
            // A failed copy deletes the partial file, so no truncated file stays under name.
            file.delete();
            return null;
        } finally {
            // out is still null if opening the file threw, and close ignores null.
            close(in);
            close(out);
        }
    }

    /**
     * Unpacks the zip file into the folder at target, keeping its folders.
     */
    public static void unzip(File zip, String target) throws IOException {
        File folder = new File(target);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + target);
        }
        // The canonical form resolves ".." and links, so the containment check below compares real
        // paths.
        String base = folder.getCanonicalPath();
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                String path = out.getCanonicalPath();
                // Rejects entries such as "../x" whose path leaves target; the separator suffix
                // keeps a sibling such as target + "2" from matching by prefix. The unpacking
                // stops at the first such entry, and files written before it stay.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries may come without their folder entries, so parent folders are made here;
                // a failed mkdirs surfaces as the FileOutputStream failing.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    // copy stops at the end of the current entry because ZipInputStream returns -1
                    // there, so in stays open for the next getNextEntry.
                    copy(in, os);
                } finally {
                    close(os);
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the wrapped file stream.
            close(in);
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse; a child that won't delete
        // makes the folder's own delete() return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean containsFile(File dir, String name) {
        return dir != null && !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * True for an existing folder with at least one entry.
     */
    public static boolean isValidDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        // list() returns null on an I/O error, which counts as not valid.
        String[] names = dir.list();
        return names != null && names.length > 0;
    }

    /**
     * The UTF-8 text of the file, or null when it can't be read.
     */
    public static String readFile(String path) {
        // fileExists is also true for a folder; FileInputStream then throws, and the catch returns
        // null.
        if (!fileExists(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            // The whole file is held in memory before decoding.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The file uri of a local path ("file:///..."), or null for an empty path.
     */
    public static String toUriPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return UriUtil.getUriForFile(new File(path)).toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // 8 KB buffer; output is flushed once at the end, and neither stream is closed here
        // because callers own both.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
