/*
 * In-memory UserCache with one id list for all rooms. setIds replaces the list's contents, add and
 * remove edit it, and needsRefresh is always false because the list lives only in memory.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * description：特殊用户缓存
 */
public class SpecialUserCache implements UserCache {

    /**
     * Never reassigned after this initializer, so it is never null and add always reports true.
     */
    private List<Integer> userIds = new LinkedList<>();

    @Inject
    public SpecialUserCache() {
    }

    @Override
    public void setIds(List<Integer> values) {
        // Passing null keeps the current ids.
        if (values != null) {
            userIds.clear();
            userIds.addAll(values);
        }
    }

    @Override
    public List<Integer> getIds(int roomId) {
        // Ignores roomId and returns the live internal list, so changes made through it alter the
        // cache.
        return userIds;
    }

    @Override
    public boolean remove(int uid) {
        if (userIds != null) {
            Iterator<Integer> iterator = userIds.iterator();
            while (iterator.hasNext()) {
                // Removes only the first occurrence: with [1, 1], remove(1) leaves [1]. A null
                // element throws NullPointerException when it is unboxed.
                int cuid = iterator.next();
                if (cuid == uid) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean add(int uid) {
        if (userIds != null) {
            // Appends without checking for duplicates.
            userIds.add(uid);
            return true;
        }
        return false;
    }

    @Override
    public boolean needsRefresh() {
        return false;
    }

    @Override
    public void clear() {
        userIds.clear();
    }
}
