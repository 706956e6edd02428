/*
 * Installs, through init(), a GiftDataProvider in the GiftInfoManager singleton. Lookups by
 * position or name read GiftCache, fetchGifts delegates to GiftsUseCase, and each lookup result is
 * wrapped in a GiftWrapper, so lookups never return null.
 */
package com.selterel.tga.clean.commonlive.gift;

import android.text.TextUtils;

import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.config.GiftConfig2;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.GiftsUseCase;

public class GiftInitializer {
    public static void init() {
        GiftInfoManager.getInstance().setDataProvider(new GiftInfoManager.GiftDataProvider() {
            @Override
            public GiftInfoManager.GiftInfo getGiftAt(int position) {
                Gifts gifts = GiftCache.getInstance().getGiftAt(position);
                return new GiftWrapper(gifts);
            }

            @Override
            public void fetchGifts() {
                GiftsUseCase.fetchGifts();
            }

            @Override
            public GiftInfoManager.GiftInfo findGift(String eventName) {
                if (TextUtils.isEmpty(eventName)) {
                    // An empty or null name returns a wrapper around null, whose getters give ""
                    // or 0.
                    return new GiftWrapper(null);
                }
                // A name equal to the second entry of GiftConfig2.eventNames is looked up by id;
                // every other name is looked up with findGift.
                Gifts gifts = GiftConfig2.eventNames[1].equals(eventName) ? GiftCache.getInstance().findGiftById(eventName) : GiftCache.getInstance().findGift(eventName);
                return new GiftWrapper(gifts);
            }
        });
    }
}
