package com.selterel.basedomain.entity;

/**
 * 旧版直播间的一条聊天消息（聊天、礼物、进房、开播/下播、全站礼物）。用户字段直接平铺在消息上。
 * 两条消息的 id 相同即视为同一条消息，用来去掉重复拉取到的全站消息。
 */
public class LiveChatMessage {
    private int id;
    private String type;
    private String uid;
    private String username;
    private String avatar;
    private int newGrade;
    private String content;
    private String time;
    private int via;
    private int playId;
    private int number;
    private String itemType;
    private String giftName;
    private int giftKind;
    private String aliaName;
    private int bgDrawable;
    private boolean sendSelf;
    private boolean block;
    private int valid;
    private boolean isFromGloable;

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 用户等级（旧接口的 user.grade 存在 newGrade 里）
     */
    public int getGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVia(int via) {
        this.via = via;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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

    public String getAliaName() {
        return aliaName;
    }

    public void setAliaName(String aliaName) {
        this.aliaName = aliaName;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setSendSelf(boolean sendSelf) {
        this.sendSelf = sendSelf;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    /**
     * IsValid 为 0 表示消息未通过校验（需要绑定手机）
     */
    public boolean isValid() {
        return valid != 0;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setIsFromGloable(boolean isFromGloable) {
        this.isFromGloable = isFromGloable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveChatMessage)) {
            return false;
        }
        return id == ((LiveChatMessage) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
