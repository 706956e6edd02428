/*
 * Read-only in-station message as received, with sender, receiver, type, text, picture, link,
 * extra bMsg text and creation time. Apart from id and createTime, each field has a setter of the
 * same name in PushMessageEntity.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 站内信：type 为 8 的站内信会存成推送消息
 */
public class MyInStationMessageEntity {
    /**
     * A long, the same type as PushMessageEntity.inStationMessageId.
     */
    private long id;
    private int fromUid;
    private String fromNickName;
    private int receiveUid;
    private String receiveNickName;
    private int type;
    private String title;
    private String content;
    private String pic;
    private String url;
    private String bMsg;
    private long createTime;

    public long getId() {
        return id;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public int getReceiveUid() {
        return receiveUid;
    }

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The getter is named getbMsg with a lower-case b, following the field name, while
     * PushMessageEntity's setter is setBMsg.
     */
    public String getbMsg() {
        return bMsg;
    }

    public long getCreateTime() {
        return createTime;
    }
}
