/*
 * Carries no data; MsgEventListener receives one constant with each status message.
 */
package com.selterel.basedomain.biz.msg.entity;

/**
 * 直播间状态消息：开播、下播、关闭房间
 */
public enum MsgRoomStatus {
    START,
    END,
    CLOSE
}
