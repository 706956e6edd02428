/*
 * In-memory UserCache that holds one list of user ids for all rooms. setIds replaces the list's
 * contents, add and remove edit it, and nothing is persisted.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * description：守护用户缓存
 */
public class GuardUserCache implements UserCache {

    /**
     * Created once and never reassigned, so it is never null and add always returns true.
     */
    private LinkedList<Integer> userIds = new LinkedList<>();

    @Inject
    public GuardUserCache() {
    }

    @Override
    public void setIds(List<Integer> values) {
        // A null argument leaves the current ids untouched instead of clearing them.
        if (values != null) {
            userIds.clear();
            userIds.addAll(values);
        }
    }

    public List<Integer> getIds() {
        // Returns the internal list itself, so callers see later changes and their own edits
        // change the cache.
        return userIds;
    }

    @Override
    public List<Integer> getIds(int roomId) {
        // roomId is ignored, so every room gets the same list.
        return getIds();
    }

    @Override
    public boolean remove(int uid) {
        if (userIds != null) {
            Iterator<Integer> iterator = userIds.iterator();
            while (iterator.hasNext()) {
                // Removes only the first match: with [5, 7, 5], remove(5) leaves [7, 5] and
                // returns true. If a null element was stored, unboxing here throws
                // NullPointerException.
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
            // There is no duplicate check, so adding an id that is already present stores it
            // twice.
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
