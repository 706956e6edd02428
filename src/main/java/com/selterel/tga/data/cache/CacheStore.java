/*
 * Defines a key-to-string cache. getInstance creates one ContextStore on first use and hands out
 * the same one afterwards; the getString with a default value is built on the abstract one.
 */
package com.selterel.tga.data.cache;

import android.content.Context;

import java.util.List;

/**
 * A cache of named strings, objects and lists that outlives the process.
 */
public abstract class CacheStore {

    private static CacheStore instance;

    /**
     * Synchronized so two threads can't create two stores. The application context is kept, so the
     * first caller's activity is not held, and contexts passed on later calls are ignored.
     */
    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new ContextStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null when the key is not stored.
     */
    public abstract String getString(String key);

    public String getString(String key, String defValue) {
        String value = getString(key);
        // A stored empty string is returned as it is; only a missing key gives the default.
        return value == null ? defValue : value;
    }

    public abstract void putString(String key, String value);

    /**
     * A String is stored as it is, any other value as its JSON.
     */
    public abstract void put(String key, Object value);

    /**
     * The value stored by put, read back as the given type; null when the key is not stored or
     * does not read as that type.
     */
    public abstract <T> T getObject(String key, Class<T> type);

    public abstract void putList(String key, List<?> list);

    /**
     * The list stored by putList, or null.
     */
    public abstract List<?> getList(String key);

    public abstract void remove(String key);

    public abstract void clear();
}
