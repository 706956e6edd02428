/*
 * Plain constants without data; reordering them changes their ordinal values.
 */
package com.selterel.basedomain.biz.msg.entity;

/**
 * 用户状态消息：进入房间、离开房间、被踢出房间
 */
public enum MsgUserStatus {
    JOIN_ROOM,
    LEAVE_ROOM,
    KICKED_OUT_ROOM
}
