/*
 * Picks which tab gift set is active now from a map keyed by integer. A positive key wins when the
 * first tab of its set has start and end times bracketing the current clock. Key 0 is the
 * fallback, and an empty AllTabGifts is returned when neither applies. The chosen key is written
 * to index as a side effect, so getIndex reflects the last call to getCurrentAllTabGiftses.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.AllChargeGifts;
import com.selterel.basedomain.entity.AllTabGifts;
import com.selterel.sputils.b.ClockHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class AllGifts {

    Map<Integer, AllTabGifts> allListGiftsMap;

    /**
     * Starts at -1 and is not reset between calls. An empty map, or a map with no key 0 and no
     * active key, leaves the value from the previous call.
     */
    private int index = -1;
    Map<Integer, AllChargeGifts> allChargeGiftsMap;


    public AllTabGifts getCurrentAllTabGiftses() {

        AllTabGifts allTabGiftsDefault = null;
        AllTabGifts allTabGiftsCurrent = null;

        if (allListGiftsMap != null && allListGiftsMap.size() > 0) {

            Iterator<Map.Entry<Integer, AllTabGifts>> iterator = allListGiftsMap.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<Integer, AllTabGifts> entry = iterator.next();
                if (entry.getKey() == 0) {
                    allTabGiftsDefault = entry.getValue();
                    index = 0;
                }

                // Negative keys are never considered, and key 0 is only remembered as the default.
                if (entry.getKey() <= 0) {
                    continue;
                }

                allTabGiftsCurrent = entry.getValue();
                Long currentTime = ClockHelper.currentTimeMillis();
                if (allTabGiftsCurrent != null) {
                    List<TabGift> tabs = allTabGiftsCurrent.getAllTabGifts();

                    if (tabs == null || tabs.size() <= 0) {
                        allTabGiftsCurrent = null;
                        continue;
                    }
                    // Only the first tab's times decide whether the whole set is active.
                    TabGift g = tabs.get(0);

                    long starTime = 0;
                    long endTime = 0;
                    // If parsing either time fails, the exception is printed and that bound stays
                    // 0. With endTime 0 the test below fails for any positive clock, so the set is
                    // skipped.
                    try {
                        starTime = Long.parseLong(ClockHelper.toTimestamp(g.startTime));
                        endTime = Long.parseLong(ClockHelper.toTimestamp(g.endTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The window is half-open: with start 1000 and end 2000, a clock of 1000
                    // selects this key and a clock of 2000 does not. Iteration stops at the first
                    // match, so when several keys are active the map's iteration order decides
                    // which one wins.
                    if (starTime <= currentTime && currentTime < endTime) {
                        index = entry.getKey();
                        break;
                    } else {
                        allTabGiftsCurrent = null;
                    }
                }
            }
        } else {
            return new AllTabGifts();
        }

        if (allTabGiftsCurrent == null && allTabGiftsDefault != null) {

            index = 0;
            return allTabGiftsDefault;

        } else {

            return allTabGiftsCurrent != null ? allTabGiftsCurrent : new AllTabGifts();

        }

    }

    public int getIndex() {
        return index;
    }

    public void setAllListGiftsMap(Map<Integer, AllTabGifts> allListGiftsMap) {
        this.allListGiftsMap = allListGiftsMap;
    }

    public void setAllChargeGiftsMap(Map<Integer, AllChargeGifts> allChargeGiftsMap) {
        this.allChargeGiftsMap = allChargeGiftsMap;
    }

    public Map<Integer, AllTabGifts> getAllListGiftsMap() {
        return allListGiftsMap;
    }

    public Map<Integer, AllChargeGifts> getAllChargeGiftsMap() {
        return allChargeGiftsMap;
    }


}
