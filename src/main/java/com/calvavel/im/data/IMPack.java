package com.calvavel.im.data;

/**
 * One IM packet: its operation (protoId), sequence number and JSON text. For a received message
 * the text is the message JSON and the sender is filled from it.
 */
public class IMPack {
    private int protoId;
    private long seqId;
    private int senderId;
    private String text;

    public int getProtoId() {
        return protoId;
    }

    public void setProtoId(int protoId) {
        this.protoId = protoId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    /**
     * The message JSON.
     */
    public String getMsg() {
        return text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "IMPack{proto=" + protoId + ", seq=" + seqId + ", sender=" + senderId + ", text=" + text + "}";
    }
}
