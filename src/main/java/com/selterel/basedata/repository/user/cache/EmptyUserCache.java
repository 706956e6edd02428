/*
 * No-op UserCache: writes are discarded, add and remove report false, and needsRefresh is always
 * false.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.List;

/**
 * 默认的用户类型缓存实现
 */

public class EmptyUserCache implements UserCache {
    @Override
    public void setIds(List<Integer> values) {

    }

    @Override
    public List<Integer> getIds(int roomId) {
        // Returns null rather than an empty list, meaning there is no data for any room.
        return null;
    }

    @Override
    public boolean remove(int uid) {
        return false;
    }

    @Override
    public boolean add(int uid) {
        return false;
    }

    @Override
    public boolean needsRefresh() {
        return false;
    }

    @Override
    public void clear() {

    }
}
