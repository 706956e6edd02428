/*
 * Keeps one shared instance that maps string keys to integer gift ids and those ids to gift
 * entries, and falls back to the gift fetch use case when a lookup cannot be answered. A lookup
 * needs load to have stored both the table and the map. Until then, or after clearCache, every key
 * lookup starts a fetch and returns null. The property string is written through to the preference
 * store and read back from it when no value is held in memory.
 */
package com.selterel.livecore.data.cache;

import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.GiftsUseCase;
import com.selterel.tga.data.DataProvider;

import java.util.HashMap;

/**
 * Process-wide holder for the gift table, the key-to-gift-id map and the property string. Gift
 * data changes through load, and clearCache drops it.
 */
public class GiftCache {
        private static GiftCache instance;
    private SparseArray<Gifts> gifts;
    private HashMap<String, Integer> giftIds;
    private String propertyCache;

    private GiftCache() {
    }

    public static GiftCache getInstance() {
        // The second null check inside the class lock stops a thread that waited on the lock from
        // replacing an instance another thread has just created.
        if (instance == null) {
            synchronized (GiftCache.class) {
                if (instance == null) {
                    instance = new GiftCache();
                }
            }
        }
        return instance;
    }


    public void load(String version, SparseArray<Gifts> gifts, HashMap<String, Integer> ids) {
        try {
            // Any null argument or an empty version rejects the whole update and keeps the
            // previous table and map. The version is only checked and is never stored.
            if (gifts == null || ids == null || TextUtils.isEmpty(version)) {
                return;
            }
            this.gifts = gifts;
            this.giftIds = ids;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the gift table and the id map, so the next lookup misses and fetches the gifts again.
     */
    public void clearCache() {
        gifts = null;
        giftIds = null;
    }

    public SparseArray<Gifts> getGifts() {
        return gifts;
    }

    public Gifts findGift(String id) {
        Gifts gift = null;
        // A miss on any of these conditions, including a key absent from the map, starts a fetch
        // and returns null at once rather than waiting for the result.
        if (gifts == null || gifts.size() == 0 || giftIds == null || !giftIds.containsKey(id)) {
            GiftsUseCase.fetchGifts();
        } else {
            Integer giftId = giftIds.get(id);
            // The map can hold the key with a null value, and that case returns null without a
            // fetch.
            if (giftId == null) {
                return null;
            }
            // An id the sparse array does not hold yields a fresh empty Gifts rather than null.
            gift = gifts.get(giftId, new Gifts());
        }
        return gift;
    }

    public Gifts findGiftById(String id) {
        Gifts gift = null;
        if (gifts == null || gifts.size() == 0 || giftIds == null || !giftIds.containsKey(id)) {
            GiftsUseCase.fetchGifts();
        } else {
            Integer giftId = giftIds.get(id);
            if (giftId == null) {
                return null;
            }
            gift = gifts.get(giftId, new Gifts());
        }
        return gift;
    }

    public Gifts getGiftAt(int position) {
        if (gifts == null || gifts.size() == 0) {
            return null;
        }
        // The position is used as a sparse array key, not as an index, so a missing key gives an
        // empty Gifts.
        return gifts.get(position, new Gifts());
    }

    public void setPropertyCache(String propertyCache) {
        this.propertyCache = propertyCache;
        DataProvider.getInstance()
                .getPrefsStore()
                .put("key_property_cache", propertyCache);
    }

    public String getPropertyCache() {
        // The in-memory value wins. When none is set, the stored preference is read, with an empty
        // string if nothing was saved.
        return propertyCache != null ? propertyCache
                : DataProvider.getInstance().getPrefsStore()
                .getString("key_property_cache", "");
    }

}
