/*
 * Plain mutable parameter object for sending a chat message: the room id, the text, whether the
 * room is a sports room, and a via string. Fields left unset keep their defaults of 0, null and
 * false, and are sent with those values.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 发送聊天消息的参数
 */
public class SendMsgParam {
    private int roomId;
    private String content;
    private boolean sportRoom;
    private String via;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSportRoom() {
        return sportRoom;
    }

    public void setSportRoom(boolean sportRoom) {
        this.sportRoom = sportRoom;
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }
}
