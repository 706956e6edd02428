/*
 * Read-only splash notice with an id, title, link and body. Its String id matches the type of the
 * ids kept in OpenNoticeReadInfo.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 开屏公告
 */
public class OpenNoticeBean {
    private String id;
    private String title;
    private String url;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
