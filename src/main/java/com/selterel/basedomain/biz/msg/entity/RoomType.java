/*
 * Two constants without data; reordering them changes their ordinal values.
 */
package com.selterel.basedomain.biz.msg.entity;

/**
 * 房间类型：LIVE 直播间，STREAM 推流端
 */
public enum RoomType {
    LIVE,
    STREAM
}
