/*
 * Copies the fields of one PollMsgBean that GiftDanmuManager reads to pick, fill and route special
 * and paid banners. The constructor reads the bean at once, so a null bean throws right there;
 * username, avatar and uid are filled only when ErrorUtils.isNull says a user is present. Equality
 * is inherited from Object, so the manager's queue removals match this exact instance.
 */
package com.selterel.tga.clean.commonlive.giftview;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.sputils.util.ErrorUtils;

public class SuperGiftMessage {

    /**
     * Compared with 3 in GiftDanmuManager, where that kind is delayed by 2 seconds before it
     * shows.
     */
    private int giftKind;
    private String username;
    private String giftName;
    private String roomName;
    /**
     * Selects the special layout in fillSpecialContent: special_join, special_sub, special_gift or
     * special_chat.
     */
    private String type;
    private String action;
    private String itemType;
    private int number;
    private String content;
    private String avatar;
    /**
     * Chooses the global layout in fillPayContent and, in the manager's listeners, the click
     * handling and touch tracking.
     */
    private boolean fromGlobal;
    private String giftUrl;
    private String aliaName;
    /**
     * A true value puts the message at the front of the paid queue while a banner is busy.
     */
    private boolean sendSelf;
    private int giftCount;
    private int totalCount;
    private int combo = 0;
    private int tally = 0;
    private String consumeIcon;
    private String consumeIconUrl;
    private String uid;


    public SuperGiftMessage(PollMsgBean pollMsgBean) {

        this.giftKind = pollMsgBean.getGiftKind();
        this.giftName = pollMsgBean.getGiftName();
        this.giftUrl = pollMsgBean.getGiftUrl();
        this.action = pollMsgBean.getAction();
        this.aliaName = pollMsgBean.getAliaName();
        this.itemType = pollMsgBean.getItemType();
        this.type = pollMsgBean.getType();
        this.number = pollMsgBean.getNumber();
        this.content = pollMsgBean.getContent();
        this.sendSelf = pollMsgBean.isSendSelf();
        this.fromGlobal = pollMsgBean.isFromGlobal();
        this.roomName = pollMsgBean.getRoomName();
        this.combo = pollMsgBean.getCombo();
        this.consumeIcon = pollMsgBean.getConsumeAppIcon();
        this.consumeIconUrl = pollMsgBean.getConsumeAppIconUrl();
        UserBean userBean = pollMsgBean.getUser();
        // Without a user these three fields stay null.
        if (!ErrorUtils.isNull(userBean)) {
            this.username = userBean.getUsername();
            this.avatar = userBean.getAvatar();
            this.uid = userBean.getUid();
        }
    }

    public int getCombo() {
        return combo;
    }

    public int getGiftKind() {
        return giftKind;
    }

    public String getUsername() {
        return username;
    }

    public String getGiftName() {
        return giftName;

    }

    public String getRoomName() {
        return roomName;
    }

    public String getType() {
        return type;

    }

    public int getNumber() {
        return number;

    }

    public String getContent() {
        return content;

    }

    public String getAvatar() {
        return avatar;

    }

    public boolean isFromGlobal() {
        return fromGlobal;

    }

    public String getGiftUrl() {
        return giftUrl;

    }

    public String getAliaName() {
        return aliaName;

    }

    public boolean isSendSelf() {
        return sendSelf;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        // Lists only some of the fields: combo, tally, the two counts, the consume icons and uid
        // are left out.
        return "SuperGift{"
                + "giftKind=" + giftKind
                + ", username='" + username + '\''
                + ", giftName='" + giftName + '\''
                + ", roomName='" + roomName + '\''
                + ", type='" + type + '\''
                + ", action='" + action + '\''
                + ", itemType='" + itemType + '\''
                + ", number=" + number
                + ", content='" + content + '\''
                + ", avatar='" + avatar + '\''
                + ", fromGlobal=" + fromGlobal
                + ", giftUrl='" + giftUrl + '\''
                + ", aliaName='" + aliaName + '\''
                + ", sendSelf=" + sendSelf
                + '}';
    }


}
