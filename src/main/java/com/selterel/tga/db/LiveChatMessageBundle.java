/*
 * A batch of chat messages plus next and from values, exposed as public fields.
 */
package com.selterel.tga.db;

import com.selterel.basedomain.entity.LiveChatMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 从接口获取的聊天消息包
 */
public class LiveChatMessageBundle implements Serializable {
    public int next;
    public long from;
    public List<LiveChatMessage> list;
}
