/*
 * Defines a store of named values: a generic get and put, typed reads that take a default, and a
 * typed long write.
 */
package com.selterel.tga.data.cache;

/**
 * A persistent store of named values.
 */
public interface KeyValueStore {

    /**
     * The stored value, or null when the key is not stored.
     */
    Object get(String key);

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    void put(String key, Object value);

    void putLong(String key, long value);
}
