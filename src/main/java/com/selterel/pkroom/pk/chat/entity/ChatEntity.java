/*
 * Mutable chat line filled through setters. Its local flag, set with setLocal, lets filterSelfMsg
 * tell a line this app added apart from the server's copy of it.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;

/**
 * A chat line: sender, optional recipient, and text or a VIP emoji.
 */
public class ChatEntity extends BaseChatEntity {
    private SimpleUserRecord from;
    private SimpleUserRecord to;
    private String content;
    private String vipEmojiId;
    /**
     * Defaults to false, so a line counts as local only when setLocal(true) was called.
     */
    private boolean local;

    public SimpleUserRecord getFrom() {
        return from;
    }

    public void setFrom(SimpleUserRecord from) {
        this.from = from;
    }

    public SimpleUserRecord getTo() {
        return to;
    }

    public void setTo(SimpleUserRecord to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVipEmojiId() {
        return vipEmojiId;
    }

    public void setVipEmojiId(String vipEmojiId) {
        this.vipEmojiId = vipEmojiId;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * A line marked local was put into the list by this app itself; the server's copy of a line
     * the user sent is the one without the mark.
     */
    @Override
    public boolean filterSelfMsg(String uid) {
        // Example: for uid "7", a line whose from.uid is "7" and local is false is filtered. The
        // same line with local true, a null sender or a null uid argument is kept. The match uses
        // equals, so it must be exact.
        return !local && from != null && uid != null && uid.equals(from.getUid());
    }
}
