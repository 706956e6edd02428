/*
 * Maps keys to objects in memory only; nothing is saved, so all values are gone when the process
 * ends.
 */
package com.selterel.tga.data.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process.
 */
public class ConfigStore {

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    /**
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null is turned into a removal.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }
}
