/*
 * Gives process-wide access to gift data that another layer supplies. A single eager instance
 * holds a volatile GiftDataProvider set through setDataProvider, and getGiftInfo and
 * refreshGiftList delegate to it. Until a provider is set, lookups return null and refreshes do
 * nothing.
 */
package com.selterel.basedomain.biz.gift;

import android.text.TextUtils;

/**
 * 礼物信息的入口。礼物数据由界面层通过 setDataProvider 提供（礼物缓存），这里按名称查礼物、请求刷新礼物列表。
 */
public class GiftInfoManager {

    private static final GiftInfoManager INSTANCE = new GiftInfoManager();

    private volatile GiftDataProvider dataProvider;

    private GiftInfoManager() {
    }

    public static GiftInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null detaches the provider; later calls then behave as they did before any provider
     * was set.
     */
    public void setDataProvider(GiftDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * @param itemType 礼物名称（或礼物 id）
     * @return 礼物信息；还没有数据来源，或礼物缓存里没有这个礼物时为 null
     */
    public GiftInfo getGiftInfo(String itemType) {
        // The volatile field is read once into a local, so a concurrent setDataProvider cannot
        // swap the provider between the null check and the call.
        GiftDataProvider provider = dataProvider;
        if (provider == null || TextUtils.isEmpty(itemType)) {
            return null;
        }
        GiftInfo giftInfo = provider.findGift(itemType);
        // A gift whose name is null or empty is treated as missing; for example, a found gift
        // named "" returns null.
        return giftInfo == null || TextUtils.isEmpty(giftInfo.getName()) ? null : giftInfo;
    }

    /**
     * 重新拉取礼物列表
     */
    public void refreshGiftList() {
        GiftDataProvider provider = dataProvider;
        if (provider != null) {
            provider.fetchGifts();
        }
    }

    /**
     * 礼物数据来源
     */
    public interface GiftDataProvider {
        GiftInfo getGiftAt(int position);

        void fetchGifts();

        GiftInfo findGift(String eventName);
    }

    /**
     * 一个礼物的信息。取到的对象与礼物缓存共用，修改前先调用 copy 换成自己的副本。
     */
    public interface GiftInfo {
        void copy();

        String getName();

        String getTitle();

        int getKind();

        String getNewBannerIcon();

        String getBackgroundAppIcon2();

        String getBackgroundAppIcon2Url();

        String getConsumeAppIcon();

        String getConsumeAppIconUrl();

        int getCostType();

        double getCostValue();

        int getExperience();

        String getImageUrl();

        void setName(String name);

        void setCostValue(int costValue);
    }
}
