/*
 * Holds one page of polled chat: a cursor, a wait before the next poll, and the messages received.
 */
package com.selterel.basedomain.entity;

import java.util.List;

/**
 * 轮询聊天消息的一页结果：from 为下次请求的游标，next 为下次请求前等待的秒数
 */
public class ChatListBean {
    /**
     * Copy this value unchanged into the next request, so the following page starts where this one
     * ended.
     */
    private long from;
    private int next;
    /**
     * Null until set, so check it before iterating.
     */
    private List<PollMsgBean> msgs;

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<PollMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<PollMsgBean> msgs) {
        this.msgs = msgs;
    }
}
