/*
 * Event asking for a chat list height change; the public type field is null until a sender assigns
 * SMALL, MEDIUM or BIG.
 */
package com.selterel.tga.clean.event;

/**
 * describe：
 * 改变聊天列表的高度的
 */

public class ChatListSizeEvent {
    public TYPE type;

    public enum TYPE {
        /**
         * 小模式
         */
        SMALL,
        /**
         * 中间状态
         */
        MEDIUM,
        /**
         * 大模式
         */
        BIG
    }
}
