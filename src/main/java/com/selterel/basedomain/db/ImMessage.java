/*
 * Plain holder for one locally saved private message. Each field is set and read on its own
 * through accessors, with nothing validated or derived, so numeric fields start at 0, strings at
 * null and both flags at false.
 */
package com.selterel.basedomain.db;

/**
 * 本地保存的一条私信。content 为消息内容的原始 JSON，unread 表示对方发来且未读
 */
public class ImMessage {
    /**
     * id and msgId are separate identifiers of different types, and the setters never keep them in
     * step.
     */
    private int id;
    private String msgId;
    private long seqId;
    /**
     * timestamp and seqId are both longs held independently; nothing in this class orders messages
     * by either one.
     */
    private long timestamp;
    private int fromUid;
    private int toUid;
    private String type;
    private String content;
    /**
     * wrong and unread are independent flags, so a message can carry both at once.
     */
    private boolean wrong;
    private boolean unread;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isWrong() {
        return wrong;
    }

    public void setWrong(boolean wrong) {
        this.wrong = wrong;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
