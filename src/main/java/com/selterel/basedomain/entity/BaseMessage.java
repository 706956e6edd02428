/*
 * Serializable holder for one room message: chat text, sender, target and local users, medal, gift
 * and combo counts, box and lucky item lists, banner, link and room data, and an untyped tag. Most
 * fields are protected, so subclasses read and write them directly. The private fields inPrivate,
 * msgFilter and tag can only be reached through their accessors. Every accessor passes its field
 * through unchanged except getContent, which turns a null text into an empty string and stores it.
 * toString prints a subset of the fields for logging.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;
import java.util.List;

public class BaseMessage implements Serializable {

    //用户基本信息
    protected UserBean user;

    protected MedalBean medal;
    /**
     * Deprecated, but still stored, exposed through getVia and setVia, and printed by toString, so
     * existing readers keep working.
     */
    @Deprecated
    protected int via;
    protected String position;
    protected String time;
    protected UserBean myUser;
    protected String backgroundAppIcon2Url;
    protected String backgroundAppIcon2;
    protected String consumeAppIcon;
    protected String consumeAppIconUrl;
    protected String content;
    protected int contribution;
    /**
     * Defaults to "chat", so a message that never calls setType reports that value. setType(null)
     * stores null and does not restore the default.
     */
    protected String type = "chat";
    protected String color;
    protected int style;
    protected String itemType;

    //礼物信息
    protected int number;
    protected int combo;
    protected int combocombo;
    protected int giftKind;
    protected String namedUser;
    protected String giftName;
    protected String sale;
    protected int giftItemCount;
    protected String giftItemName;
    /**
     * Stored by reference. setBoxItems keeps the caller's list and getBoxItems hands back that
     * same list, so edits on either side show in this message. It stays null until set.
     */
    protected List<BoxItem> boxItems;
    /**
     * Same by-reference rule as boxItems: the list is neither copied nor defaulted, so readers
     * must handle null.
     */
    protected List<LuckyItem> luckyItems;
    protected boolean isSendSelf;
    protected boolean isSendHost;
    protected String roomDomain;
    protected String giftUrl;
    protected String giftTitle;
    protected double moneyCost;
    //频道
    protected String roomName;
    /**
     * Written by both setFromGlobal and setIsFromGlobal, which have identical effect; isFromGlobal
     * is the only reader.
     */
    protected boolean isFromGlobal;
    protected String newBannerIcon;
    //别名
    protected String aliaName;
    protected String action;
    /**
     * Like isFromGlobal, this has two setters, setFromSpecialUser and setIsFromSpecialUser, that
     * both write this one field.
     */
    protected boolean isFromSpecialUser;
    protected String avatar;

    protected UserBean targetUser;
    protected int roomId;

    /**
     * Starts as UserType.COMMON rather than null, so getUserType returns a value even when the
     * sender type is never set. setUserType(null) can still clear it.
     */
    protected UserType userType = UserType.COMMON;
    //跳转类型
    protected int hrefType;
    protected String hrefTarget;

    protected int comboId;
    /**
     * Private, unlike the message fields above, so subclasses must go through isInPrivate and
     * setInPrivate. It is not printed by toString.
     */
    private boolean inPrivate;
    /**
     * Explicitly starts at 0 and accepts any int. This class gives the values no meaning; callers
     * decide how to interpret them.
     */
    private int msgFilter = 0;
    /**
     * Separate from content: setMsg and getMsg never read or change content, getContent never
     * falls back to msg, and toString leaves msg out.
     */
    protected String msg;
    protected boolean isFromYoyo = false;
    /**
     * Holds any object a caller attaches. Because the class is Serializable, serialization throws
     * NotSerializableException unless tag is null or itself Serializable.
     */
    private Object tag;

    public int getCombocombo() {
        return combocombo;
    }

    public void setCombocombo(int combocombo) {
        this.combocombo = combocombo;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(UserBean targetUser) {
        this.targetUser = targetUser;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public boolean isInPrivate() {
        return inPrivate;
    }

    public void setInPrivate(boolean inPrivate) {
        this.inPrivate = inPrivate;
    }

    public int getVia() {
        return via;
    }

    public void setVia(int via) {
        this.via = via;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public UserBean getMyUser() {
        return myUser;
    }

    public void setMyUser(UserBean myUser) {
        this.myUser = myUser;
    }

    public String getBackgroundAppIcon2Url() {
        return backgroundAppIcon2Url;
    }

    public void setBackgroundAppIcon2Url(String backgroundAppIcon2Url) {
        this.backgroundAppIcon2Url = backgroundAppIcon2Url;
    }

    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    public String getConsumeAppIcon() {
        return consumeAppIcon;
    }

    public void setConsumeAppIcon(String consumeAppIcon) {
        this.consumeAppIcon = consumeAppIcon;
    }

    public String getConsumeAppIconUrl() {
        return consumeAppIconUrl;
    }

    public void setConsumeAppIconUrl(String consumeAppIconUrl) {
        this.consumeAppIconUrl = consumeAppIconUrl;
    }

    public String getContent() {
        // Replaces a null text with "" and writes it back, so getContent never returns null and
        // later reads see the stored empty string. A subclass that reads the protected field
        // directly bypasses this and can still see null.
        if (content == null) {
            content = "";
        }
        return content;
    }

    public int getContribution() {
        return contribution;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    /**
     * Accepts null. The null survives until the next getContent call, so toString prints null if
     * it runs first.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getGiftItemName() {
        return giftItemName;
    }

    public void setGiftItemName(String giftItemName) {
        this.giftItemName = giftItemName;
    }

    public int getGiftItemCount() {
        return giftItemCount;
    }

    public void setGiftItemCount(int giftItemCount) {
        this.giftItemCount = giftItemCount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getComboId() {
        return comboId;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public String getNamedUser() {
        return namedUser;
    }

    public void setNamedUser(String namedUser) {
        this.namedUser = namedUser;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftKind() {
        return giftKind;
    }

    public void setGiftKind(int giftKind) {
        this.giftKind = giftKind;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public List<BoxItem> getBoxItems() {
        return boxItems;
    }

    public void setBoxItems(List<BoxItem> boxItems) {
        this.boxItems = boxItems;
    }

    public List<LuckyItem> getLuckyItems() {
        return luckyItems;
    }

    public void setLuckyItems(List<LuckyItem> luckyItems) {
        this.luckyItems = luckyItems;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    /**
     * Parameter and field names differ (sendSelf versus isSendSelf), so the field is assigned
     * without "this.". The same pattern holds for the other is-prefixed setters below.
     */
    public void setSendSelf(boolean sendSelf) {
        isSendSelf = sendSelf;
    }

    public boolean isSendHost() {
        return isSendHost;
    }

    public void setSendHost(boolean sendHost) {
        isSendHost = sendHost;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isFromGlobal() {
        return isFromGlobal;
    }

    public void setFromGlobal(boolean fromGlobal) {
        isFromGlobal = fromGlobal;
    }

    public String getNewBannerIcon() {
        return newBannerIcon;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public String getAliaName() {
        return aliaName;
    }

    public void setAliaName(String aliaName) {
        this.aliaName = aliaName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isFromSpecialUser() {
        return isFromSpecialUser;
    }

    public void setFromSpecialUser(boolean fromSpecialUser) {
        isFromSpecialUser = fromSpecialUser;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomDomain() {
        return roomDomain;
    }

    /**
     * The parameter is named domain but writes roomDomain. toString prints it under the label
     * "domain".
     */
    public void setRoomDomain(String domain) {
        this.roomDomain = domain;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public int getHrefType() {
        return hrefType;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public double getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public int getMsgFilter() {
        return msgFilter;
    }

    public void setMsgFilter(int msgFilter) {
        this.msgFilter = msgFilter;
    }

    /**
     * Same effect as setFromGlobal(boolean). Either name may be used, and both leave isFromGlobal
     * as the only state.
     */
    public void setIsFromGlobal(boolean isFromGlobal) {
        this.isFromGlobal = isFromGlobal;
    }

    /**
     * Same effect as setFromSpecialUser(boolean). Both write isFromSpecialUser.
     */
    public void setIsFromSpecialUser(boolean isFromSpecialUser) {
        this.isFromSpecialUser = isFromSpecialUser;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * The flag defaults to false, so only messages that call this with true report isFromYoyo() as
     * true.
     */
    public void setFromYoyo(boolean fromYoyo) {
        isFromYoyo = fromYoyo;
    }

    public boolean isFromYoyo() {
        return isFromYoyo;
    }

    /**
     * Returned exactly as stored, with no type check. Callers must cast it themselves, and a wrong
     * cast fails only at the call site.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Prints only some fields: position, myUser, the icon strings, sale, gift item fields, box
        // and lucky lists, giftUrl, giftTitle, moneyCost, targetUser, roomId, comboId, inPrivate,
        // msgFilter, msg, isFromYoyo and tag are absent. contribution appears as "contribute" and
        // roomDomain as "domain".
        return "BaseMessage{" +
                "user=" + user +
                ", medal=" + medal +
                ", via=" + via +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", color='" + color + '\'' +
                ", style=" + style +
                ", itemType='" + itemType + '\'' +
                ", number=" + number +
                ", contribute=" + contribution +
                ", combo=" + combo +
                ", combocombo=" + combocombo +
                ", giftName='" + giftName + '\'' +
                ", giftKind=" + giftKind +
                ", isSendSelf=" + isSendSelf +
                ", isSendHost=" + isSendHost +
                ", roomName='" + roomName + '\'' +
                ", isFromGlobal=" + isFromGlobal +
                ", newBannerIcon='" + newBannerIcon + '\'' +
                ", aliaName='" + aliaName + '\'' +
                ", action='" + action + '\'' +
                ", isFromSpecialUser=" + isFromSpecialUser +
                ", avatar='" + avatar + '\'' +
                ", domain='" + roomDomain + '\'' +
                ", userType=" + userType +
                ", hrefType=" + hrefType +
                ", hrefTarget='" + hrefTarget + '\'' +
                '}';
    }


}
