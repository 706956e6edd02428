/*
 * Bundles the arguments of one gift send: room, gift type, count, send-all flag, sport-room flag
 * and cost type.
 */
package com.selterel.basedomain.entity;

public class GiftSendParameter {
    /**
     * The fields are package-private with no setters, so outside the package they can only be
     * filled through setAll.
     */
    Object roomId;
    Object type;
    Object number;
    boolean sendAll;
    boolean isSportRoom;
    int costType;


    public Object getRoomId() {
        return roomId;
    }

    public Object getType() {
        return type;
    }

    public Object getNumber() {
        return number;
    }

    public boolean getSendAll() {
        return sendAll;
    }

    public boolean isSportRoom() {
        return isSportRoom;
    }

    public int getCostType() {
        return costType;
    }

    /**
     * Builds a new instance on each call and copies all six arguments into it unchanged.
     */
    public static GiftSendParameter setAll(Object roomId, Object type,
                                           Object number, boolean sendAll,
                                           boolean isSportRoom, int costType) {
        GiftSendParameter parameter = new GiftSendParameter();
        parameter.roomId = roomId;
        parameter.type = type;
        parameter.number = number;
        parameter.sendAll = sendAll;
        parameter.isSportRoom = isSportRoom;
        parameter.costType = costType;

        return parameter;
    }


}
