/*
 * Keyed object cache; cacheObject returns whether the object was stored.
 */
package com.selterel.basedomain.store;

public interface ObjectCache {

    Object getCachedObject(String key);

    boolean cacheObject(String key, Object object);
}
