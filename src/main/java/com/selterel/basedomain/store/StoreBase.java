/*
 * Minimal key-value operations: long and string reads with defaults, a generic write and a
 * presence check.
 */
package com.selterel.basedomain.store;

public interface StoreBase {
    long getLong(String key, long i);

    void putValue(String key, Object version);

    String getStringOr(String token, String s);

    boolean contains(String key);
}
