/*
 * Process-wide least-recently-used map from string tags to objects, reached through a lazily
 * created singleton. Puts and gets catch any exception, print it, and report false or null instead
 * of propagating it.
 */
package com.selterel.basedata.storage;

import android.support.v4.util.LruCache;

import com.selterel.basedomain.store.ObjectCache;

public class MemoryCache implements ObjectCache {

	private static MemoryCache instance;
	/**
	 * Static and assigned in the private constructor, so it exists only after the first
	 * getInstance call.
	 */
	private static LruCache<String, Object> cache;

	private MemoryCache() {
		// capacity is 1/32 of the maximum heap, counted in kilobytes
		int mCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 32;

		// LruCache counts each entry as 1 unless sizeOf is overridden, and it is not overridden
		// here, so this number caps the entry count; with a 256 MB maximum heap it is 262144 / 32
		// = 8192.
		cache = new LruCache<>(mCacheSize);
	}

	public static MemoryCache getInstance() {
		// Locking on the class object makes concurrent first calls create only one instance.
		synchronized (MemoryCache.class) {
			if (instance == null) {
				instance = new MemoryCache();
			}
			return instance;
		}
	}

	@Override
	public boolean cacheObject(String tag, Object obj) {
		boolean result = false;
		try {
			// LruCache rejects a null tag or value with NullPointerException, which lands in the
			// catch and yields false; a put beyond capacity evicts the least recently used
			// entries.
			cache.put(tag, obj);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public Object getCachedObject(String tag) {
		Object obj = null;
		try {
			// Null on a miss or on a null tag; a hit also marks the entry as most recently used.
			obj = cache.get(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

}
