/*
 * Singleton that creates and hands out three stores: an in-memory config store from StoreFactory,
 * a preferences-backed key-value store and a Context-backed cache store. init builds them once
 * under the class lock. Later init calls are ignored, so the first Context passed is the one the
 * stores keep.
 */
package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.cache.CacheStore;
import com.selterel.tga.data.cache.ConfigStore;
import com.selterel.tga.data.cache.ContextStore;
import com.selterel.tga.data.cache.KeyValueStore;
import com.selterel.tga.data.cache.PrefsKeyValueStore;
import com.selterel.tga.data.cache.StoreFactory;

/**
 * @des 存储提供者
 */
public class DataProvider {

    private final PrefsKeyValueStore prefsStore;

    private final ContextStore cacheStore;

    private final ConfigStore configStore;
    private static DataProvider instance;

    private DataProvider(Context context) {
        configStore = StoreFactory.getMemoryStore();
        prefsStore = new PrefsKeyValueStore(context);
        cacheStore = new ContextStore(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DataProvider(context);
        }
    }


    public static DataProvider getInstance() {
        // Returns null until init has run.
        return instance;
    }



    //缓存存储
    public CacheStore getCacheStore() {
        return cacheStore;
    }

    //内存缓存存储
    public ConfigStore getConfigStore() {
        return configStore;
    }

    //持久缓存存储
    public KeyValueStore getPrefsStore() {
        return prefsStore;
    }

}
