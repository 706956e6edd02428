/*
 * UserCache for one id list shared by all rooms, backed by an in-memory list and a PrefStore entry
 * under storageKey. setIds writes both copies, and getIds and needsRefresh go through loadIds,
 * which reads the store only while the in-memory list is empty. add and remove change only memory,
 * so the stored entry keeps the last setIds values until the next setIds or clear.
 */
package com.selterel.basedata.repository.user.cache;

import com.google.gson.reflect.TypeToken;
import com.selterel.basedomain.store.PrefStore;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * description：超管缓存
 */
public class SuperManagerCache implements UserCache {

    public static String storageKey = "SuperManagers";

    private List<Integer> superManagerIds = new LinkedList<>();

    private PrefStore store;

    @Inject
    public SuperManagerCache(PrefStore store) {
        this.store = store;
    }


    @Override
    public void setIds(List<Integer> values) {
        if (values != null) {
            // The store is written before memory; the third argument is passed through as given
            // and its meaning is defined by PrefStore.
            store.putObjectWithMode(storageKey, values, 1200);
            superManagerIds.clear();
            superManagerIds.addAll(values);
        }
    }


    public List<Integer> loadIds() {
        List<Integer> result = superManagerIds;
        // Memory is checked first, and an empty list is treated like no data, which triggers a
        // store read.
        if (result == null || result.size() == 0) {
            List<Integer> values = result;
            try {
                // The anonymous TypeToken carries the generic List<Integer> type for
                // deserialization. Any exception is swallowed, which leaves values as the empty
                // in-memory list.
                values = store.getTypedObject(storageKey, new TypeToken<List<Integer>>() {
                }.getType());
            } catch (Exception e) {
            }
            // A null result from the store leaves memory as it was.
            if (values != null) {
                superManagerIds.clear();
                superManagerIds.addAll(values);
            }
            // Example: memory is empty and the store gives [3, 9], so memory becomes [3, 9] and
            // the store's list is returned. If the store gives null, null is returned.
            result = values;
        }
        return result;
    }

    @Override
    public List<Integer> getIds(int roomId) {
        return loadIds();
    }

    @Override
    public boolean remove(int uid) {
        if (superManagerIds != null) {
            Iterator<Integer> iterator = superManagerIds.iterator();
            while (iterator.hasNext()) {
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
        if (superManagerIds != null) {
            superManagerIds.add(uid);
            return true;
        }
        return false;
    }

    @Override
    public boolean needsRefresh() {
        List<Integer> values = loadIds();
        // True only when memory is empty and the store yields null; an empty stored list or a
        // failed read gives false.
        return values == null;
    }

    @Override
    public void clear() {
        superManagerIds.clear();
        // Removing both copies means the next loadIds finds memory empty and reads the store after
        // the entry is gone.
        store.remove(storageKey);
    }
}
