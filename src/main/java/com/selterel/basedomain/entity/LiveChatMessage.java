/*
 * Extends the tga db Message with avatar, via and playId for old-style room messages. All three
 * are set-only here, with no getters.
 */
package com.selterel.basedomain.entity;

import com.selterel.tga.db.Message;

/**
 * 旧版直播间的一条聊天消息（聊天、礼物、进房、开播/下播、全站礼物）。用户字段直接平铺在消息上。
 */
public class LiveChatMessage extends Message {
    private String avatar;
    private int via;
    private int playId;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVia(int via) {
        this.via = via;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }
}
