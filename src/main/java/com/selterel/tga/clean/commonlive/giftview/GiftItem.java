/*
 * Holds one gift event for the gift views: the constructor copies it out of a PollMsgBean, and
 * callers later set view state such as sequence, frame and the animation drawable. Equality looks
 * only at comboId, so items of the same combo match in list lookups, and clone returns a shallow
 * copy through copy.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

import com.selterel.basedomain.entity.BoxItem;
import com.selterel.basedomain.entity.LuckyItem;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;

import java.util.ArrayList;
import java.util.List;

public class GiftItem implements Cloneable {

    private String uid;

    private String username;
    private String targetUsername;
    private String avatar;
    private String giftName;

    private int buyGuardType;
    private int buyGuardOriginalDays;
    private int number;

    private String itemType;
    private String sale;
    /**
     * Each item owns its own list instance; the constructor adds the bean's lucky items into it,
     * so the elements, not the list, are shared with the bean.
     */
    private List<LuckyItem> luckyItems = new ArrayList<>();

    /**
     * 礼物动画地址
     */
    private String giftUrl;
    /**
     * 礼物/座驾角标
     */
    private String backgroundIcon;
    /**
     * 礼物之间连击数
     */
    int combo;
    /**
     * 连击标识，开通守护时取当前时间
     */
    private long comboId;
    private String bannerIcon;
    /**
     * 是否购买年费守护
     */
    private boolean buyYearGuard;
    /**
     * combo标识是否使用
     */
    boolean hasCombo;

    private int sequence;
    private int frame;

    private String itemName;

    /**
     * 送礼用户是否隐身，true为隐身，false为非隐身
     */
    private boolean stealthy;
    private AnimationDrawable animation;//礼物动画播放器

    /**
     * 是否时本人发送
     */
    private boolean sendSelf;

    public GiftItem() {
    }

    /**
     * A null bean leaves every field at its default, with an empty luckyItems list.
     */
    public GiftItem(PollMsgBean pollMsgBean) {
        if (pollMsgBean != null) {
            this.bannerIcon = pollMsgBean.getNewBannerIcon();
            UserBean target = pollMsgBean.getTargetUser();
            if (target != null) {
                this.targetUsername = target.getUsername();
            }
            UserBean user = pollMsgBean.getUser();
            if (user != null) {
                stealthy = false;
                username = user.getUsername();
                avatar = user.getAvatar();
                uid = user.getUid();
                // stealthy becomes true only when the user's stealth setting says hide and a
                // target username was read first; the target block must run before this one.
                if (user.getStealthy() != null) {
                    if (user.getStealthy().isHide()) {
                        if (!TextUtils.isEmpty(targetUsername)) {
                            stealthy = true;
                        }
                    }
                }
            }

            this.giftName = pollMsgBean.getGiftName();
            this.buyGuardOriginalDays = pollMsgBean.getBuyGuardOriginalDays();
            this.buyGuardType = pollMsgBean.getCurrentBuyGuardType();
            this.number = pollMsgBean.getNumber();
            this.sendSelf = pollMsgBean.isSendSelf();
            this.giftUrl = pollMsgBean.getGiftUrl();
            this.combo = pollMsgBean.getCombo();
            // A positive getCombocombo overrides getCombo and sets hasCombo. Example: combo 3 with
            // combocombo 5 gives combo 5 and hasCombo true; combocombo 0 keeps combo 3 with
            // hasCombo false.
            if (pollMsgBean.getCombocombo() > 0) {
                this.hasCombo = true;
                this.combo = pollMsgBean.getCombocombo();
            } else {
                this.hasCombo = false;
            }
            // Opening a guard uses the current time in milliseconds, so such items built in
            // different milliseconds never match one another through equals.
            if (pollMsgBean.isOpenGuard()) {
                this.comboId = System.currentTimeMillis();
            } else {
                this.comboId = pollMsgBean.getComboId();
            }
            this.backgroundIcon = pollMsgBean.getBackgroundAppIcon2();
            this.buyYearGuard = pollMsgBean.isBuyYearGuard();

            List<BoxItem> boxItemList = pollMsgBean.getBoxItems();
            // With box items, the first box's name becomes itemName and the bean's item type is
            // kept; without them the item type moves into itemName and itemType becomes empty.
            if (boxItemList != null && boxItemList.size() > 0) {
                BoxItem boxItem = boxItemList.get(0);
                this.itemName = boxItem.getName();
                this.itemType = pollMsgBean.getItemType();
            } else {
                this.itemName = pollMsgBean.getItemType();
                this.itemType = "";
            }

            this.sale = pollMsgBean.getSale();

            if (pollMsgBean.getLuckyItems() != null) {
                luckyItems.addAll(pollMsgBean.getLuckyItems());
            }
        }
    }

    /**
     * super.clone copies fields shallowly, so the copy shares luckyItems, the animation drawable
     * and all strings with the original.
     */
    protected GiftItem copy() throws CloneNotSupportedException {
        return (GiftItem) super.clone();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // clone defers to copy, so both give the same kind of shallow copy.
        return this.copy();
    }

    public List<LuckyItem> getLuckyItems() {
        return luckyItems;
    }

    public String getTargetUsername() {
        return targetUsername;
    }

    public AnimationDrawable getAnimation() {
        return animation;
    }

    public void setAnimation(AnimationDrawable animation) {
        this.animation = animation;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSale() {
        return sale;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getItemName() {
        return itemName;
    }

    public String getUsername() {
        return username;

    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getFrame() {
        return frame;
    }

    public String getUid() {
        return uid;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getBuyGuardOriginalDays() {
        return buyGuardOriginalDays;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getNumber() {
        return number;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public long getComboId() {
        return comboId;
    }

    public String getBackgroundIcon() {
        return backgroundIcon;
    }

    public int getBuyGuardType() {
        return buyGuardType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /**
     * Two items are equal when their comboIds match, whatever the other fields hold. Example: two
     * combo updates with comboId 42 and different combo counts compare equal, so List.indexOf
     * finds the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GiftItem) {
            return ((GiftItem) obj).comboId == this.comboId;
        }
        return false;
    }
}
