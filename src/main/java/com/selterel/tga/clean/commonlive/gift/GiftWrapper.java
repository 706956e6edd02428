/*
 * Adapts a Gifts entity to GiftInfoManager.GiftInfo while tolerating a null entity. With null,
 * string getters return "", numeric getters return 0, and the setters and copy do nothing.
 * Otherwise each call is forwarded to the held Gifts object.
 */
package com.selterel.tga.clean.commonlive.gift;

import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.livecore.domain.entity.gift.Gifts;

public class GiftWrapper implements GiftInfoManager.GiftInfo {
    private Gifts gifts;

    public GiftWrapper(Gifts gifts) {
        this.gifts = gifts;
    }

    @Override
    public void copy() {
        if (gifts != null) {
            gifts = gifts.clone();
        }
    }

    @Override
    public String getName() {
        return gifts == null ? "" : gifts.getName();
    }

    @Override
    public String getTitle() {
        return gifts == null ? "" : gifts.getTitle();
    }

    @Override
    public int getKind() {
        return gifts == null ? 0 : gifts.getKind();
    }

    @Override
    public String getNewBannerIcon() {
        return gifts == null ? "" : gifts.getNewBannerIcon();
    }

    @Override
    public String getBackgroundAppIcon2() {
        return gifts == null ? "" : gifts.getBackgroundAppIcon2();
    }

    @Override
    public String getBackgroundAppIcon2Url() {
        return gifts == null ? "" : gifts.getBackgroundAppIcon2Url();
    }

    @Override
    public String getConsumeAppIcon() {
        return gifts == null ? "" : gifts.getConsumeAppIcon();
    }

    @Override
    public String getConsumeAppIconUrl() {
        return gifts == null ? "" : gifts.getConsumeAppIconUrl();
    }

    @Override
    public int getCostType() {
        return gifts == null ? 0 : gifts.getCostType();
    }

    @Override
    public double getCostValue() {
        // A null entity gives a cost of 0.0.
        return gifts == null ? 0 : gifts.getCostValue();
    }

    @Override
    public int getExperience() {
        return gifts == null ? 0 : gifts.getExperience();
    }

    @Override
    public String getImageUrl() {
        return gifts == null ? "" : gifts.getImageUrl();
    }

    @Override
    public void setName(String name) {
        if (gifts != null) {
            gifts.setName(name);
        }
    }

    @Override
    public void setCostValue(int costValue) {
        // The setter takes an int while getCostValue returns a double, so a value set here always
        // reads back as a whole number.
        if (gifts != null) {
            gifts.setCostValue(costValue);
        }
    }
}
