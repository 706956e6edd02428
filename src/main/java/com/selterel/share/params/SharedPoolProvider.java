/*
 * Process-wide single holder of the last SharedPool set on it, which hands out one list of share
 * lines per numeric share type. Callers set the pool once it is loaded and then ask getPoolByType,
 * which maps type codes onto the pool fields.
 */
package com.selterel.share.params;

import java.util.List;

public class SharedPoolProvider {
    private static SharedPoolProvider sInstance;
    private SharedPool mSharedPool;

    public static SharedPoolProvider getInstance() {

        if (sInstance == null) {
            synchronized (SharedPoolProvider.class) {
                if (sInstance == null) {
                    sInstance = new SharedPoolProvider();
                }
            }
        }
        return sInstance;
    }

    private SharedPoolProvider() {

    }

    public void setSharedPool(SharedPool mSharedPool) {
        this.mSharedPool = mSharedPool;
    }

    /**
     * 根据Type 获取分享语池
     *
     * @param type 分享类型
     */
    public List<String> getPoolByType(int type) {
        // Returns null before any pool is set or when the pool has no data.
        if (mSharedPool == null || mSharedPool.getData() == null)
            return null;
        List<String> result = null;
        // Some types share a list: 1 and 4 read pool2, 2 and 5 read pool6; any type not listed,
        // such as 3, leaves result null.
        switch (type) {
            case 1:
            case 4:
                result = mSharedPool.getData().getPool2();
                break;
            case 2:
            case 5:
                result = mSharedPool.getData().getPool6();
                break;
            case 7:
                result = mSharedPool.getData().getPool3();
                break;
            case 25:
                result = mSharedPool.getData().getPool25();
                break;
            case 26:
                result = mSharedPool.getData().getPool26();
                break;
            case 27:
                result = mSharedPool.getData().getPool27();
                break;

        }
        return result;
    }
}
