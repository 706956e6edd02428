/*
 * Turns gift-catalog JSON into Gifts objects keyed by numeric id, and turns room gift-layout JSON
 * into RoomGifts whose tabs and activity lists point at those catalog entries. parseGifts fills a
 * SparseArray and a name-to-id map through parseGiftItems, then hands both maps and the raw JSON
 * to the GiftCache singleton. parseRoomGifts resolves every item id through that same cache, so
 * the catalog must be parsed and loaded first or room parsing returns an empty map. Parse errors
 * are caught and printed, and callers keep whatever was built before the failure. parseFirstItem
 * reads just the first non-empty id from an object's "items" array.
 */
package com.selterel.livecore.domain.usecase.gift;

import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.ActivityGifts;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.TabGifts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftParser {

    /**
     * Always returns the id-keyed map, which may be empty. GiftCache.load runs only when at least
     * one gift was parsed, so an empty or unparsable string never reaches the cache. For example,
     * input with two valid items gives a map of size 2 and one cache load.
     */
    public static SparseArray<Gifts> parseGifts(String jsonStr) {
        SparseArray<Gifts> giftMaps = new SparseArray<>();
        HashMap<String, Integer> giftNameIdMap = new HashMap<>();
        parseGiftItems(jsonStr, giftMaps, giftNameIdMap);
        if (giftMaps.size() > 0 && giftNameIdMap.size() > 0) {
            GiftCache.getInstance().load(jsonStr, giftMaps, giftNameIdMap);
        }
        return giftMaps;
    }

    /**
     * Fills both output maps in place from the "items" array of a JSON object. Any exception ends
     * in the catch, so entries parsed before the failing one stay in the maps. An input with no
     * "items" key also ends there, with nothing added.
     */
    private static void parseGiftItems(String jsonItems, SparseArray<Gifts> giftMaps,
                                       HashMap<String, Integer> giftNameIdMap) {
        try {
            if (!TextUtils.isEmpty(jsonItems)) {
                JSONObject object = new JSONObject(jsonItems);
                JSONArray array = null;
                if (object.has("items")) {
                    array = object.getJSONArray("items");
                }
                Gifts gifts;
                JSONArray jsonPostActions;
                JSONObject onejsonObject;
                JSONObject onePostActions;
                JSONObject params;
                int optSize = array.length();
                for (int i = 0; i < optSize; i++) {
                    JSONObject j = array.getJSONObject(i);
                    // Skips an entry that lacks an id or has a missing or empty name, because both
                    // values are used as keys in the two output maps.
                    if (j == null || !j.has("id")
                            || !j.has("name") || TextUtils.isEmpty(j.getString("name"))) {
                        continue;
                    }
                    gifts = new Gifts();
                    if (j.has("id")) {
                        // getInt and getString throw on a value of the wrong type, which aborts
                        // the rest of the catalog through the outer catch. The optInt, optString
                        // and optDouble fields fall back to 0, "" or NaN for that field alone.
                        gifts.setId(j.getInt("id"));
                    }
                    if (j.has("name")) {
                        gifts.setName(j.getString("name"));
                    }
                    if (j.has("type")) {
                        gifts.setType(j.getInt("type"));
                    }
                    if (j.has("kind")) {
                        gifts.setKind(j.optInt("kind"));
                    }
                    if (j.has("tag")) {
                        gifts.setTag(j.optString("tag"));
                    }
                    if (j.has("title")) {
                        gifts.setTitle(j.getString("title"));
                    }
                    if (j.has("experience")) {
                        gifts.setExperience(j.getInt("experience"));
                    }
                    if (j.has("contribution")) {
                        gifts.setContribution(j.getInt("contribution"));
                    }
                    if (j.has("experience")) {
                        gifts.setExperience(j.getInt("experience"));
                    }
                    if (j.has("polymer")) {
                        gifts.setPolymer(j.getInt("polymer"));
                    }

                    if (j.has("polymerItemId")) {
                        gifts.setPolymerItemId(j.getInt("polymerItemId"));
                    }
                    if (j.has("polymerCount")) {
                        gifts.setPolymerCount(j.getInt("polymerCount"));
                    }
                    if (j.has("newBannerIcon")) {
                        gifts.setNewBannerIcon(j.optString("newBannerIcon"));
                    }
                    if (j.has("backgroundAppIcon2")) {
                        gifts.setBackgroundAppIcon2(j.optString("backgroundAppIcon2"));
                    }
                    if (j.has("backgroundAppIcon2Url")) {
                        gifts.setBackgroundAppIcon2Url(j.optString("backgroundAppIcon2Url"));
                    }
                    if (j.has("consumeAppIcon")) {
                        gifts.setConsumeAppIcon(j.optString("consumeAppIcon"));
                    }
                    if (j.has("consumeAppIconUrl")) {
                        gifts.setConsumeAppIconUrl(j.optString("consumeAppIconUrl"));
                    }
                    if (j.has("magicIcon")) {
                        gifts.setMagicIcon(j.optString("magicIcon"));
                    }
                    if (j.has("magicIconUrl")) {
                        gifts.setMagicIconUrl(j.optString("magicIconUrl"));
                    }
                    if (j.has("itemSortedIndex")) {
                        gifts.setItemSortedIndex(j.optInt("itemSortedIndex"));
                    }
                    if (j.has("comboInteval")) {
                        gifts.setComboInterval(j.optInt("comboInteval"));
                    }
                    if (j.has("costType")) {
                        gifts.setCostType(j.optInt("costType"));
                    }
                    if (j.has("costValue")) {
                        gifts.setCostValue(j.optDouble("costValue"));
                    }
                    if (j.has("description")) {
                        gifts.setDescription(j.optString("description"));
                    }
                    // hasOptions starts as true. It is cleared only by a postActions entry whose
                    // type is 0 and whose params object also has type 0, and the scan stops at the
                    // first such entry. For example, [{type:1},{type:0,params:{type:0}}] gives
                    // false.
                    gifts.setHasOptions(true);
                    if (j.has("postActions")) {
                        jsonPostActions = j.getJSONArray("postActions");
                        int optPostActionSize = jsonPostActions.length();
                        for (int k = 0; k < optPostActionSize; k++) {
                            onePostActions = jsonPostActions.getJSONObject(k);
                            if (onePostActions.has("type") && onePostActions.getInt("type") == 0) {
                                if (onePostActions.has("params")) {
                                    params = onePostActions.getJSONObject("params");
                                    if (params.has("type") && params.getInt("type") == 0) {
                                        gifts.setHasOptions(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Every gift gets a non-null options list. It stays empty unless "options" has
                    // elements, and each option copies canInput, note and num when they are
                    // present.
                    gifts.setOptionses(new ArrayList<Gifts.Options>());
                    if (j.has("options")) {
                        JSONArray jsonoptions = j.getJSONArray("options");
                        List<Gifts.Options> options = new ArrayList<>();
                        if (jsonoptions != null && jsonoptions.length() > 0) {
                            for (int x = 0, optionsSize = jsonoptions.length(); x < optionsSize; x++) {
                                // The cast throws if an element is not an object, which ends the
                                // whole parse in the outer catch.
                                onejsonObject = (JSONObject) jsonoptions.get(x);
                                Gifts.Options oneOptions = new Gifts.Options();
                                if (onejsonObject.has("canInput")) {
                                    oneOptions.setCanInput(onejsonObject.
                                            getBoolean("canInput"));
                                }
                                if (onejsonObject.has("note")) {
                                    oneOptions.setNote(onejsonObject.getString("note"));
                                }
                                if (onejsonObject.has("num")) {
                                    oneOptions.setNum(onejsonObject.getInt("num"));
                                }
                                options.add(oneOptions);
                            }
                        }
                        gifts.setOptionses(options);
                    }
                    // append falls back to a plain put when the key is not larger than the last
                    // one, so a duplicate id replaces the earlier gift. A duplicate name likewise
                    // maps to the last id seen.
                    giftMaps.append(gifts.getId(), gifts);
                    giftNameIdMap.put(gifts.getName(), gifts.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one RoomGifts per element of a top-level JSON array, keyed by array index, and
     * resolves gift ids through GiftCache. Returns an empty map when the input is empty or the
     * cache holds no gifts.
     */
    public static SparseArray<RoomGifts> parseRoomGifts(String roomGiftStr) {
        GiftCache giftCache = GiftCache.getInstance();
        SparseArray<RoomGifts> roomGiftsMap = new SparseArray<>();
        try {
            if (TextUtils.isEmpty(roomGiftStr) || giftCache == null || giftCache.getGifts() == null) {
                return roomGiftsMap;
            }
            JSONArray roomGiftArray = new JSONArray(roomGiftStr);
            Gifts gifts;
            RoomGifts roomGifts;

            for (int k = 0, roomGiftArrayLength = roomGiftArray.length();
                 k < roomGiftArrayLength; k++) {
                roomGifts = new RoomGifts();
                JSONObject roomGift = roomGiftArray.getJSONObject(k);
                if (roomGift != null) {
                    String startTime = null;
                    String endTime = null;
                    // startTime and endTime are kept in locals so the activity block below can
                    // copy the same time window.
                    if (roomGift.has("startTime")) {
                        startTime = roomGift.getString("startTime");
                        roomGifts.setStartTime(startTime);
                    }
                    if (roomGift.has("endTime")) {
                        endTime = roomGift.getString("endTime");
                        roomGifts.setEndTime(endTime);
                    }
                    if (roomGift.has("id")) {
                        roomGifts.setId(roomGift.getInt("id"));
                    }
                    if (roomGift.has("name")) {
                        roomGifts.setName(roomGift.getString("name"));
                    }
                    // activityGifts is always attached to the room. Without an "activityItems" key
                    // it has no times and no list.
                    ActivityGifts activityGifts = new ActivityGifts();
                    JSONArray activityItems;
                    if (roomGift.has("activityItems")) {
                        List<Gifts> activityGiftList = new ArrayList<>();
                        activityItems = roomGift.getJSONArray("activityItems");

                        // The -1 start keeps the loop from running when the array is null.
                        int activityGiftArrayLength = -1;
                        if (activityItems != null) {
                            activityGiftArrayLength = activityItems.length();
                        }

                        String activityGiftId = "";
                        for (int i = 0; i < activityGiftArrayLength; i++) {
                            activityGiftId = activityItems.getString(i);
                            if (!TextUtils.isEmpty(activityGiftId)) {
                                // The findGift result is added without the null check that the tab
                                // loop applies.
                                gifts = giftCache.findGift(activityGiftId);
                                activityGiftList.add(gifts);
                            }
                        }
                        activityGifts.setStartTime(startTime);
                        activityGifts.setEndTime(endTime);
                        activityGifts.setActivityItems(activityGiftList);
                    }
                    roomGifts.setActivityItems(activityGifts);

                    List<TabGifts> tabItems = new ArrayList<>();
                    if (roomGift.has("tabItems")) {
                        JSONArray tabItemsArray = roomGift.getJSONArray("tabItems");
                        if (tabItemsArray != null) {
                            // For each tab, empty ids are dropped and repeats removed, keeping
                            // first-seen order. getString turns a numeric element into its text
                            // form, so ["5",5,"","7"] becomes ["5","7"].
                            for (int arrayLength = 0, j = tabItemsArray.length(); arrayLength < j; ++arrayLength) {
                                TabGifts tabItem = new TabGifts();
                                List<Gifts> giftList = new ArrayList<>();
                                JSONObject typeObject = tabItemsArray.getJSONObject(arrayLength);

                                if (typeObject != null) {
                                    if (typeObject.has("name")) {
                                        tabItem.setName(typeObject.getString("name"));
                                    }
                                    if (typeObject.has("items")) {
                                        JSONArray items = typeObject.getJSONArray("items");
                                        List<String> itemArray = new ArrayList<>();
                                        String itemId = "";
                                        for (int itemsLength = 0; itemsLength < items.length(); itemsLength++) {
                                            itemId = items.getString(itemsLength);
                                            if (!TextUtils.isEmpty(itemId) && !itemArray.contains(itemId)) {
                                                itemArray.add(items.getString(itemsLength));
                                            }
                                        }
                                        /*插入应援*/
                                        String propertyCacheId = GiftCache.getInstance().getPropertyCache();

                                        if (!TextUtils.isEmpty(propertyCacheId) && !itemArray.contains(propertyCacheId)) {
                                            itemArray.add(propertyCacheId);
                                        }
                                        if (itemArray.size() > 0) {
                                            gifts = null;
                                            for (int itemArrayLength = 0, itemArraySize = itemArray.size(); itemArrayLength < itemArraySize; itemArrayLength++) {
                                                itemId = itemArray.get(itemArrayLength);
                                                if (TextUtils.isEmpty(itemId)) {
                                                    continue;
                                                }
                                                gifts = giftCache.findGift(itemId);
                                                if (gifts == null) {
                                                    continue;
                                                }
                                                // Per-room edits such as setFreeGiftNum(0) are made
                                                // on the copy returned by clone, not on the object
                                                // findGift returned.
                                                Gifts newGift = gifts.clone();
                                                //应援项
                                                if (newGift.getName() != null && newGift.getName().equals(propertyCacheId)) {
                                                    giftList.add(0, newGift);
                                                } else if (newGift.isPolymer()) {//聚合项
                                                    roomGifts.addOnePolymer(newGift);
                                                    giftList.add(newGift);
                                                } else if (newGift.getKind() == 4) {//免费刷到送完项
                                                    newGift.setFreeGiftNum(0);
                                                    roomGifts.setFreeGift(newGift);
                                                    giftList.add(newGift);
                                                } else {
                                                    giftList.add(newGift);
                                                }
                                            }
                                            // some items were not found in the local gift cache
                                            if (itemArray.size() > giftList.size()) {
                                                GiftCache.getInstance().clearCache();
                                            }
                                        }
                                    }
                                    // A tab object is still added when it has no "items" key, with
                                    // an empty gift list.
                                    tabItem.setGifts(giftList);
                                    tabItems.add(tabItem);
                                }
                            }
                        }
                    }
                    roomGifts.setTabItems(tabItems);
                    // Keys are array indexes, so a null element leaves its index unused.
                    roomGiftsMap.put(k, roomGifts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception, the rooms stored before it are still returned.
        return roomGiftsMap;
    }

    /**
     * Returns the first non-empty id in "items", or null.
     *
     * @param roomGiftStr
     */
    public static String parseFirstItem(String roomGiftStr) {
        try {
            // Expects a JSON object rather than the array used by parseRoomGifts. getString also
            // returns numeric ids as text. Malformed JSON falls to the catch and yields null.
            JSONObject theKings = new JSONObject(roomGiftStr);
            if (theKings.has("items")) {
                JSONArray items = theKings.getJSONArray("items");
                if (items != null) {
                    int itemsSize = items.length();
                    for (int id = 0; id < itemsSize; id++) {
                        String itemId = items.getString(id);
                        if (!TextUtils.isEmpty(itemId)) {
                            return itemId;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
