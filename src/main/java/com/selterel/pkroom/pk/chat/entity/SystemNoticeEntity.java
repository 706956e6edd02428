/*
 * A bean of two strings, the notice text and its link, which are stored and returned unchanged
 * with no checks.
 */
package com.selterel.pkroom.pk.chat.entity;

/**
 * A system announcement with an optional link.
 */
public class SystemNoticeEntity {
    private String content;
    private String link;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
