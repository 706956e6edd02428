/*
 * Stores each key's string as the UTF-8 content of its own file in a context_store folder under
 * the cache directory. Objects and lists go through the same path as Gson JSON. The file
 * operations are synchronized on the store, so reads and writes of one store don't interleave. The
 * system may delete cache files when space runs low, so a key can go missing.
 */
package com.selterel.tga.data.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * CacheStore in files under the app's cache directory, one file per key, named by the key's MD5.
 */
public class ContextStore extends CacheStore {

    private final File dir;
    private final Gson gson = new Gson();

    public ContextStore(Context context) {
        dir = new File(context.getCacheDir(), "context_store");
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // Gives 32 lowercase hex digits with leading zeros kept; the positive signum keeps a
            // digest whose first byte is high from printing a minus sign.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized String getString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                // Reads until the buffer is full; if the file ends early, only the bytes actually
                // read are decoded.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(bytes, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized void putString(String key, String value) {
        // Null is stored as absence: put(key, null) reaches here and deletes the file.
        if (value == null) {
            remove(key);
            return;
        }
        // If the folder can't be created, the value is dropped without an error.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(fileOf(key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, Object value) {
        // A String is written as its own text, so getString returns it unchanged; any other value
        // becomes JSON.
        putString(key, value == null || value instanceof String ? (String) value : gson.toJson(value));
    }

    @Override
    public <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Text that isn't JSON of the requested type reads as null, the same as a missing key.
            return null;
        }
    }

    @Override
    public void putList(String key, List<?> list) {
        put(key, list);
    }

    @Override
    public List<?> getList(String key) {
        // Read as a raw ArrayList, so Gson gives its default element types: objects come back as
        // maps and numbers as doubles.
        return getObject(key, ArrayList.class);
    }

    @Override
    public synchronized void remove(String key) {
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public synchronized void clear() {
        // Deletes only the files, and the folder remains; listFiles gives null when the folder
        // doesn't exist yet.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
