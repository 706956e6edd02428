/*
 * Writes go through putObjectWithMode, which stores a three-part text file. All object reads go
 * through read, which checks expiry and splits that file. Bitmaps are kept as separate PNG files,
 * and remove clears both kinds. One process-wide instance and one directory are shared, and the
 * synchronized methods lock that instance.
 */
package com.selterel.basedata.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * File cache for objects and bitmaps under the app's cache directory, one file per key. An object
 * is kept as its class name and its JSON, so getValue gives back an object of the class it was put
 * as, and getObject / getTypedObject read it as the given type. putObjectWithMode keeps the value
 * for the given number of seconds; an expired value reads as null and is deleted.
 */
public class AppStorage {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Created on the first getInstance call. Later calls ignore their Context, so the directory is
     * fixed by the first caller.
     */
    private static AppStorage instance;

    private final File cacheDir;
    private final Gson gson = new Gson();

    private AppStorage(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized AppStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AppStorage(new File(context.getCacheDir(), "AppStorage"));
        }
        return instance;
    }

    public Object get(String key, Object defValue) {
        Object value = getValue(key);
        // A missing or expired value can't be told apart from defValue, and defValue is never
        // written back.
        return value != null ? value : defValue;
    }

    public void put(String key, Object value) {
        putObject(key, value);
    }

    public Object getValue(String key) {
        Entry entry = read(key);
        if (entry == null) {
            return null;
        }
        try {
            // Read through the Type overload: a class Gson can't build (Arrays$ArrayList) comes
            // back as its default implementation instead of failing the cast.
            return gson.fromJson(entry.json, (Type) Class.forName(entry.className));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T getObject(String key, Class<T> c) {
        return getTypedObject(key, c);
    }

    public <T> T getTypedObject(String key, Type type) {
        Entry entry = read(key);
        // Unlike getValue, this ignores the stored class name and does not catch Gson parse
        // errors, so malformed JSON throws to the caller.
        return entry == null ? null : gson.<T>fromJson(entry.json, type);
    }

    public void putObject(String key, Object object) {
        putObjectWithMode(key, object, 0);
    }

    /**
     * Keeps object for seconds; 0 or less keeps it until it is replaced or removed. A null object
     * removes the key.
     */
    public synchronized void putObjectWithMode(String key, Object object, int seconds) {
        if (object == null) {
            remove(key);
            return;
        }
        // Multiplying by 1000L keeps the math in long, because 3,000,000 seconds would overflow
        // int. Example: 60 seconds at time T stores T + 60000 ms.
        long expiry = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
        // If the directory can't be created, the value is silently dropped.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), UTF8)) {
            // Format: expiry millis on line one, runtime class name on line two, JSON for the
            // rest. Generic type arguments are not recorded, so only getTypedObject with a full
            // Type restores them.
            writer.write(expiry + "\n" + object.getClass().getName() + "\n" + gson.toJson(object));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized Bitmap getBitmap(String key) {
        File file = bitmapFile(key);
        // A missing file gives null, and BitmapFactory.decodeFile also returns null for an
        // undecodable file.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public synchronized void putBitmap(String key, Bitmap bitmap) {
        if (bitmap == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(bitmapFile(key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void remove(String key) {
        file(key).delete();
        bitmapFile(key).delete();
    }

    private synchronized Entry read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8))) {
            // An empty file makes readLine return null and parseLong throw, and the catch turns
            // that into null, the same as a corrupt header.
            long expiry = Long.parseLong(reader.readLine());
            if (expiry > 0 && System.currentTimeMillis() > expiry) {
                reader.close();
                file.delete();
                return null;
            }
            Entry entry = new Entry();
            entry.className = reader.readLine();
            StringBuilder json = new StringBuilder();
            // The rest of the file is copied in 4096-char chunks, so JSON containing newlines
            // stays intact.
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                json.append(buffer, 0, count);
            }
            entry.json = json.toString();
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // The key's hashCode names the file: key "a" (hash 97) maps to file 97 and bitmap 97.png.
        // A null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private File bitmapFile(String key) {
        return new File(cacheDir, key.hashCode() + ".png");
    }

    private static class Entry {
        String className;
        String json;
    }
}
