/*
 * One interactive item offered by an anchor. Most fields are read-only. Three of them, enable,
 * inviteCount and adapterCategoryId, have setters so list screens can change them locally.
 * Instances are grouped into the lists of InteractData and UserInteractivesBean.
 */
package com.selterel.basedomain.entity.clean.interact;

import com.selterel.basedomain.entity.MedalBean;

import java.io.Serializable;

/**
 * 主播设置的一个互动项目：hostInteractiveId 互动 id，hostInteractiveKinds 互动类型（1 为连麦），
 * itemName / newBannerIcon 所需礼物，costValue 价格（分），inviteCount 收到的邀请次数，
 * enable 是否开启，adapterCategoryId 在管理列表中的分组（0 已开启，1 未开启）
 */
public class InteractBean implements Serializable {
    private int hostInteractiveId;
    private int hostInteractiveKinds;
    private String title;
    private String description;
    private String itemName;
    private String newBannerIcon;
    /**
     * Price in cents, kept as a long, so 990 means 9.90.
     */
    private long costValue;
    private MedalBean medal;
    private int inviteCount;
    private boolean enable;
    /**
     * Keep this in step with enable when toggling: an enabled item belongs in group 0 and a
     * disabled one in group 1, otherwise the group and the switch state disagree.
     */
    private int adapterCategoryId;

    public int getHostInteractiveId() {
        return hostInteractiveId;
    }

    public int getHostInteractiveKinds() {
        return hostInteractiveKinds;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getItemName() {
        return itemName;
    }

    public String getNewBannerIcon() {
        return newBannerIcon;
    }

    public long getCostValue() {
        return costValue;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getAdapterCategoryId() {
        return adapterCategoryId;
    }

    public void setAdapterCategoryId(int adapterCategoryId) {
        this.adapterCategoryId = adapterCategoryId;
    }
}
