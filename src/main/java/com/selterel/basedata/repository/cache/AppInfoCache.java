/*
 * Holds one process-wide AppInfo in memory, backed by an optional PrefStore under a fixed key. get
 * loads it lazily from the store, fires the expiry callback when more than two minutes have passed
 * since the last refresh, and falls back to an empty AppInfo. put replaces the value, writes it
 * through and resets the refresh clock. Both methods lock on the singleton.
 */
package com.selterel.basedata.repository.cache;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.entity.clean.AppInfo;
import com.selterel.basedomain.entity.clean.IAppInfoCache;

public class AppInfoCache implements IAppInfoCache {

    private static AppInfoCache instance = null;

    private AppInfo appInfo = null;
    /**
     * Static, so it starts at zero and the first get after startup always counts as expired.
     */
    private static long lastRefreshTime;
    private ExpiryCallback expiryCallback = null;
    private String cacheKey = "KEY_APPINFO";
    private PrefStore storage;

    private AppInfoCache() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AppInfoCache getInstance() {
        if (instance == null) {
            synchronized (AppInfoCache.class) {
                if (instance == null) {
                    instance = new AppInfoCache();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized AppInfo get() {
        if (appInfo == null) {
            appInfo = storage != null ? (AppInfo) storage.getValue(cacheKey) : null;
        }
        // The limit is 1000*60*2 = 120000 ms. The clock is reset before onExpired runs, so a
        // callback that calls get again does not fire a second time.
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 2) {
            lastRefreshTime = System.currentTimeMillis();
            if (expiryCallback != null) {
                expiryCallback.onExpired();
            }
        }
        // Callers never receive null. The placeholder stays in appInfo, so later calls return it
        // without reading the store again.
        if (appInfo == null) {
            appInfo = new AppInfo();
        }
        return appInfo;
    }


    @Override
    public synchronized boolean put(AppInfo t) {
        this.appInfo = t;
        if (storage != null) {
            storage.putObject(cacheKey, t);
        }
        lastRefreshTime = System.currentTimeMillis();
        return false;
    }

    public interface ExpiryCallback {
        void onExpired();
    }

}
