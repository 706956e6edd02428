/*
 * Mutable record of a gift shown on every room's screen. Most fields are stored as given, while
 * setTime turns text into a long through ChatGiftEntity.parseLong. Only the user, time, item type
 * and number can be read back.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;

/**
 * A gift that flies across every room's screen: sender, gift, count and the host it went to.
 */
public class FlyScreenEntity {
    private SimpleUserRecord user;
    private long time;
    private String itemType;
    /**
     * Held as text, as received, with no conversion.
     */
    private String number;
    private String content;
    private String hostName;
    private String roomDomain;

    public SimpleUserRecord getUser() {
        return user;
    }

    public void setUser(SimpleUserRecord user) {
        this.user = user;
    }

    public long getTime() {
        return time;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setRoomDomain(String roomDomain) {
        this.roomDomain = roomDomain;
    }

    /**
     * The time arrives as text, in milliseconds; text that is no number counts as 0.
     */
    public void setTime(String time) {
        // Uses ChatGiftEntity's parsing, so "1500" gives 1500 and null or "abc" gives 0.
        this.time = ChatGiftEntity.parseLong(time);
    }
}
