package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.store.CacheStore;
import com.selterel.tga.data.store.ConfigStore;
import com.selterel.tga.data.store.ContextStore;
import com.selterel.tga.data.store.KeyValueStore;
import com.selterel.tga.data.store.PrefsKeyValueStore;
import com.selterel.tga.data.store.StoreFactory;

/**
 * @des 存储提供者
 */
public class DataProvider {

    private final PrefsKeyValueStore prefsStore;

    private final ContextStore cacheStore;

    private final ConfigStore configStore;
    /**
     * Set once by init; getInstance returns null until then.
     */
    private static DataProvider instance;

    private DataProvider(Context context) {
        configStore = StoreFactory.getConfigStore();
        prefsStore = new PrefsKeyValueStore(context);
        cacheStore = new ContextStore(context);
    }

    /**
     * Repeated calls keep the first instance, and later contexts are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DataProvider(context);
        }
    }


    public static DataProvider getInstance() {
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
        // Stored through PrefsKeyValueStore, but exposed only as KeyValueStore.
        return prefsStore;
    }

}
