/*
 * Keeps string and JSON array values as files in one directory, one file per key named after the
 * key's hashCode. When a count or byte limit would be exceeded, it evicts the least recently used
 * files. Instances are shared per absolute directory path plus process id through obtain. The
 * inner DiskStore holds the running byte total, the file count and a file-to-timestamp map, which
 * a background scan seeds when the store is built. Writes go through untrack, the file write and
 * then recordFile; reads go through touchFile, and a value whose optional expiry header has lapsed
 * is removed on read.
 */
package com.selterel.datareport.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

public class FileCache {


    /**
     * Instances are keyed by absolute directory path plus "_" and the process id; only instances
     * whose directory was usable are stored here.
     */
    private static Map<String, FileCache> mInstanceMap = new HashMap<String, FileCache>();
    private DiskStore mCache;
    private Gson gson = new Gson();
    /**
     * Becomes false only when the cache directory was missing and could not be created; then the
     * read and write methods that check isReady return early.
     */
    private boolean isInit=true;


    private FileCache(File cacheDir, long maxSize, int maxCount) {
        // mkdirs is tried only when the directory is missing, so an existing directory always
        // leaves the instance ready.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            isInit=false;
        }
        mCache = new DiskStore(cacheDir, maxSize, maxCount);
    }


    public static FileCache obtain(Context ctx) {
        return obtain(ctx, "ACache_Report");
    }


    /**
     * Places the cache under the app's cache directory with a limit of 1000*1000*50 = 50,000,000
     * bytes and Integer.MAX_VALUE files.
     */
    public static FileCache obtain(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        return obtain(f, 1000 * 1000 * 50, Integer.MAX_VALUE);
    }


    /**
     * An unready instance is returned but not stored, so the next call for the same directory
     * builds a new one and tries to create the directory again.
     */
    public static FileCache obtain(File cacheDir, long max_zise, int max_count) {
        FileCache manager = mInstanceMap.get(cacheDir.getAbsoluteFile() + myPid());
        if (manager == null) {
            manager = new FileCache(cacheDir, max_zise, max_count);
            if(manager.isReady()){
                mInstanceMap.put(cacheDir.getAbsolutePath() + myPid(), manager);
            }
        }
        return manager;
    }

    private static String myPid() {
        return "_" + android.os.Process.myPid();
    }

    public boolean isReady(){
        LogUtils2.logDebug("Acache isInit"+isInit);
        return isInit;
    }

    /**
     * 保存 String数据 到 缓存中
     *
     */
    public void writeString(String key, String value) {
        if(!isReady())
            return;
        // Untracking first subtracts the old file's size and count, so overwriting a key is not
        // counted twice when recordFile adds the new length.
        File file = mCache.fileFor(key);
        mCache.untrack(file);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is recorded, and may cause eviction, even when the
            // write failed; its size is whatever is on disk.
            mCache.recordFile(file);
        }
    }

    public int getUnitCount(String key,int unitKb) {
        if(!isReady())
            return 0;
        int count = 0;
        File file = getFile(key);
        if(file != null){
            // Rounds the file size up to whole units of unitKb kilobytes: a 2,500-byte file with
            // unitKb 1 gives 2500/1024 = 2.44, so 3. A missing file gives 0.
            count = (int) Math.ceil((float)file.length()/(unitKb*1024));
        }
        return count;
    }


    public String readString(String key) {
        if(!isReady())
            return null;
        // touchFile refreshes the timestamp, so a read counts as recent use for eviction.
        File file = mCache.touchFile(key);
        if (!file.exists())
            return null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, so a multi-line value comes back with its lines
            // joined and no newline between them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            line = sb.toString();
            // A value with no valid header is never treated as expired and comes back unchanged
            // from stripHeader.
            if (!ExpiryHeader.isExpired(line)) {
                return ExpiryHeader.stripHeader(line);
            } else {
                // An expired entry is deleted and untracked here, so later reads find no file.
                remove(key);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void writeArray(String key, JSONArray value) {
        writeString(key, value.toString());
    }

    public JSONArray readArray(String key) {
        JSONArray jsonArray = null;
        if(!isReady())
            return null;
        String data = readString(key);
        try {
            // Any parse exception, including one caused by missing data when readString returned
            // null, leaves the result null.
            jsonArray = new JSONArray(data);
        } catch (Exception e) {
        }
        return jsonArray;
    }

    /**
     * Unlike readString, this does not refresh the file's timestamp, so it does not affect
     * eviction order.
     */
    public File getFile(String key) {
        File file = mCache.fileFor(key);
        if (!file.exists())
            return null;
        return file;
    }
    public boolean remove(String key) {
        return mCache.deleteEntry(key);
    }

    /**
     * Tracks the directory's byte total and file count in atomics and each file's last-use time in
     * a synchronized map, which evictOldest scans for the smallest timestamp.
     */
    public class DiskStore {
        /** Directory where cached files are stored */
        protected File cacheDir;

        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        private final long maxSize;
        private final int maxCount;
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        private DiskStore(File cacheDir, long maxSize, int maxCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            scanExistingFiles();

        }

        /**
         * 此部分负责扫描已存在的文件
         */
        private void scanExistingFiles() {

            // The scan runs on its own thread, so the totals and timestamps stay empty until it
            // finishes; it replaces the totals with set rather than adding to them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        int size = 0;
                        int count = 0;
                        for (File cachedFile : files) {
                            size += sizeOf(cachedFile);
                            count += 1;
                            // Each file's modification time seeds its eviction order, matching the
                            // times that recordFile and touchFile write to disk.
                            fileTimes.put(cachedFile, cachedFile.lastModified());
                        }
                        totalSize.set(size);
                        fileCount.set(count);
                    }
                }
            }).start();
        }

        /**
         * Makes room for one more file, first by count and then by bytes. It then adds the file's
         * length and stamps the file with the current time on disk and in the map.
         */
        private void recordFile(File file) {
            int curFileCount = fileCount.get();
            // Example: with maxCount 3 and three tracked files, the oldest file is evicted and the
            // count drops to 2; the increment below brings it back to 3.
            while (curFileCount + 1 > maxCount) {
                long freedSize = evictOldest();
                totalSize.addAndGet(-freedSize);
                curFileCount = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);
            long valueSize = sizeOf(file);
            long curCacheSize = totalSize.get();
            // Stops once the map is empty, so a file larger than maxSize is still kept after every
            // tracked file has been evicted.
            while (curCacheSize + valueSize > maxSize && !fileTimes.isEmpty()) {
                long freedSize = evictOldest();
                curCacheSize = totalSize.addAndGet(-freedSize);
            }
            totalSize.addAndGet(valueSize);
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
        }

        private File touchFile(String key) {
            final File file = fileFor(key);
            Long currentTime = System.currentTimeMillis();
            if (file.exists()) {
                file.setLastModified(currentTime);
                fileTimes.put(file, currentTime);
            }
            return file;
        }

        private void untrack(File file) {
            if (fileTimes.remove(file) != null) {
                totalSize.addAndGet(-sizeOf(file));
                fileCount.addAndGet(-1);
            }
        }

        /**
         * The key's decimal hashCode is the file name, so two keys with equal hashCode share one
         * file.
         */
        private File fileFor(String key) {
            String fileName = key.hashCode() + "";
            return new File(cacheDir, "" + fileName);
        }

        /**
         * Returns File.delete's result, so removing a key that has no file returns false.
         */
        private boolean deleteEntry(String key) {
            File file = fileFor(key);
            untrack(file);
            return file.delete();
        }

        /**
         * Returns the evicted file's length, measured before deletion, or 0 when nothing is
         * tracked; the map entry is dropped only if the delete succeeds.
         */
        private long evictOldest() {
            if (fileTimes.isEmpty()) {
                return 0;
            }
            long freedSize = 0;
            final Set<Map.Entry<File, Long>> files = fileTimes.entrySet();

            // Iterating the entry set of a synchronizedMap needs a manual lock on the map, which
            // also keeps the scan and removal together.
            synchronized (fileTimes) {
                Map.Entry<File, Long> oldesFileEntry = null;
                for (Map.Entry<File, Long> entry : files) {
                    if (oldesFileEntry == null) {
                        oldesFileEntry = entry;
                    } else {
                        Long timestamp = entry.getValue();
                        if (timestamp < oldesFileEntry.getValue()) {
                            oldesFileEntry = entry;
                        }
                    }
                }

                File elem = oldesFileEntry.getKey();
                freedSize = sizeOf(elem);
                if (elem != null) {
                    if (elem.delete()) {
                        fileTimes.remove(elem);
                    }
                }

            }
            return freedSize;
        }

        /*Get the size of a file in bytes*/
        private long sizeOf(File file) {
            return file.length();
        }
    }

    /**
     * 此处负责管理过期时间
     */
    private static class ExpiryHeader {

        // 是否过期，祗含有 创建时间与过期时间的文件，使用此法判断
        /**
         * Checks whether a cached string has expired. Compares current time with
         * the creation time and lifetime encoded at the beginning of the string.
         *
         * @return true if the value has expired
         */
        private static boolean isExpired(String value) {
            boolean remove = false;
            if(checkExpiry(value.getBytes())){
                remove = true;
            }
            return remove;
        }

        /**
         * Compares current time with the creation time and lifetime (in seconds)
         * encoded at the beginning of the byte array.
         *
         * @return true if the value has expired
         */
        private static boolean checkExpiry(byte[] value) {
            boolean result = false;
            // The header is 13 digits of creation time in milliseconds, then '-', then the
            // lifetime in seconds, then a space before the stored value.
            String[] strings = splitHeader(value);
            if (strings != null && strings.length == 2) {
                String created = strings[0];
                // Leading zeros are stripped before parsing: "0000000001000-5 x" gives creation
                // 1000 and lifetime 5, which expires once now exceeds 1000 + 5*1000 = 6000.
                while (created.startsWith("0")) {
                    created = created.substring(1, created.length());
                }
                final Long expires;
                final Long header;
                try {
                    expires = Long.valueOf(created);
                    header = Long.valueOf(strings[1]);
                } catch (NumberFormatException e) {
                    // Unparseable numbers count as not expired, so such a value is kept.
                    return false;
                }
                long now = System.currentTimeMillis();
                if (now > (expires + (header * 1000))) {
                    result = true;
                }
            }
            return result;
        }

        /**
         * 移除 过期时间头部
         *
         * @return value without its header
         */
        private static String stripHeader(String value) {
            String result = value;
            if (value != null) {
                final byte[] bytes = value.getBytes();
                if (hasHeader(bytes)) {
                    // Cuts at the first space, which hasHeader has already checked lies past index
                    // 14.
                    int firstSpace = value.indexOf(' ');
                    result = value.substring(firstSpace + 1, value.length());
                }
            }
            return result;
        }

        /**
         * Determines if a byte array starts with an expiry header: a 13-character
         * time, a '-' at index 13, and a blank space after index 14.
         *
         * @return true if the array has a valid header
         */
        private static boolean hasHeader(byte[] value) {
            // basic sanity check
            if (value == null || value.length <= 15
                    || value[13] != '-' || indexOfChar(value, ' ') <= 14) {
                // A length over 15 is needed for 13 time digits, the '-', at least one lifetime
                // digit and the space.
                return false;
            }
            return true;
        }

        /**
         * Splits the expiry header of a byte array into its two components. If the
         * array does not contain a valid header, the result will be null.
         *
         * @return array of Strings: element 0 = creation time; element
         *         1 = lifetime in seconds
         */
        private static String[] splitHeader(byte[] value) {
            String[] split = null;
            if (hasHeader(value)) {
                final int index = indexOfChar(value, ' ');
                // Bytes 0 to 12 hold the creation time and bytes 14 up to the first space hold the
                // lifetime; the '-' at 13 is skipped.
                final byte[] header = copyRange(value, 0, 13);
                final byte[] val = copyRange(value, 14, index);
                split = new String[] {new String(header), new String(val)};
            }
            return split;
        }

        private static int indexOfChar(byte[] array, char c) {
            int result = -1;
            for (int i = 0; i < array.length; i++) {
                if (array[i] == c) {
                    result = i;
                    break;
                }
            }
            return result;
        }

        private static byte[] copyRange(byte[] array, int from, int to) {
            int newSize = to - from;
            if (newSize < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newSize];
            // Copies at most what remains of the array, so a range running past the end leaves
            // zero bytes at the tail of the copy.
            System.arraycopy(array, from, copy, 0, Math.min(array.length - from, newSize));
            return copy;
        }
    }


}
