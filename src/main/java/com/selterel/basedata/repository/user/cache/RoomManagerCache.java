/*
 * In-memory UserCache with a single id list shared by every room. setIds swaps the contents, add
 * and remove edit the list in place, and nothing outlives the instance.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * description：房间管理员缓存
 */
public class RoomManagerCache implements UserCache {

    /**
     * Assigned once and never reassigned, so the null checks below always pass and add always
     * returns true.
     */
    private LinkedList<Integer> userIds = new LinkedList<>();

    @Inject
    public RoomManagerCache() {
    }

    @Override
    public void setIds(List<Integer> values) {
        // Null input keeps the existing ids instead of emptying the cache.
        if (values != null) {
            userIds.clear();
            userIds.addAll(values);
        }
    }

    public List<Integer> getIds() {
        // Hands out the live internal list, not a copy, so callers' edits change the cache.
        return userIds;
    }

    @Override
    public List<Integer> getIds(int roomId) {
        // The room is not used in the lookup; all rooms share one list.
        return getIds();
    }

    @Override
    public boolean remove(int uid) {
        if (userIds != null) {
            Iterator<Integer> iterator = userIds.iterator();
            while (iterator.hasNext()) {
                // Stops at the first match: with [2, 4, 2], remove(2) gives [4, 2] and true. A
                // stored null element throws NullPointerException when unboxed here.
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
            // Appends without a duplicate check, so the same id can appear more than once.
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
