/*
 * Mutable record of the last chat message sent. A caller compares new content and time with the
 * stored values, then either calls addSendTime or resets sendTimes.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 上一次发送的消息：content 内容，sendTimeMills 发送时间，sendTimes 连续发送的次数
 */
public class SendMsgPair {
    private String content;
    private long sendTimeMills;
    private int sendTimes;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTimeMills() {
        return sendTimeMills;
    }

    public void setSendTimeMills(long sendTimeMills) {
        this.sendTimeMills = sendTimeMills;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(int sendTimes) {
        this.sendTimes = sendTimes;
    }

    /**
     * Adds one with no upper bound; for example, after setSendTimes(1), three calls give 4.
     */
    public void addSendTime() {
        sendTimes++;
    }
}
