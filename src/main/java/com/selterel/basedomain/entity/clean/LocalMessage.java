/*
 * Immutable pairing of a room id with a PollMsgBean, so that a message created on this device can
 * be routed to the right room's stream. Both fields are final and set once in the constructor.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 本地产生、要插入到某个房间消息流里的消息（如自己发送的聊天、送出的礼物）
 */
public class LocalMessage {
    private final int roomId;
    private final PollMsgBean pollMsgBean;

    public LocalMessage(int roomId, PollMsgBean pollMsgBean) {
        this.roomId = roomId;
        this.pollMsgBean = pollMsgBean;
    }

    public int getRoomId() {
        return roomId;
    }

    public PollMsgBean getPollMsgBean() {
        return pollMsgBean;
    }
}
