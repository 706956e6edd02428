/*
 * Looks up cached gift metadata by item type and copies its kind, name, icons, contribution and
 * image URL onto a poll message, returning the metadata found or null when the type is unknown.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * <p/>
 * 用礼物信息填充消息
 */

public class GiftInfoFiller {

    public static GiftInfoManager.GiftInfo fillGiftInfo(PollMsgBean msgBean, String itemType) {
        GiftInfoManager.GiftInfo giftInfo = null;
        try {
            giftInfo = GiftInfoManager.getInstance().getGiftInfo(itemType);
            if (giftInfo == null) return null;
            giftInfo.copy();
            msgBean.setGiftKind(giftInfo.getKind());
            msgBean.setGiftName(giftInfo.getName());
            msgBean.setNewBannerIcon(giftInfo.getNewBannerIcon());
            msgBean.setGiftTitle(giftInfo.getName());

            msgBean.setBackgroundAppIcon2(giftInfo.getBackgroundAppIcon2());
            msgBean.setBackgroundAppIcon2Url(giftInfo.getBackgroundAppIcon2Url());

            msgBean.setConsumeAppIcon(giftInfo.getConsumeAppIcon());
            msgBean.setConsumeAppIconUrl(giftInfo.getConsumeAppIconUrl());

            if (giftInfo.getCostType() == 1) {
                msgBean.setContribution(giftInfo.getExperience());
            }
            // The URL is built from the bean's own item type, not the itemType argument, so a
            // weekstar lookup still puts the message's item type here.
            msgBean.setGiftUrl(AppConstants.PropKeys.giftImageUrl(msgBean.getItemType(), giftInfo.getNewBannerIcon()));

            // Sofa items write the item type as the name and 100 as the cost onto the returned copy.
            if (msgBean.getItemType() != null && msgBean.getItemType().startsWith("sofa")) {
                giftInfo.setName(msgBean.getItemType());
                giftInfo.setCostValue(100);
            }
            return giftInfo;

        } catch (Throwable e) {
            // A failure after a successful lookup returns that info with the bean only partly
            // filled; a failure inside the lookup returns null.
            return giftInfo;
        }
    }
}
