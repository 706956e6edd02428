package com.selterel.tga.clean.im.message;

import com.selterel.basedomain.entity.clean.ImMessageBean;

/**
 * @desc 消息发送者的信息
 */
public class SenderInfoHolder {
    private ImMessageBean.SenderInfoBean senderInfo;

    /**
     * With the no-arg constructor senderInfo stays null, so getSenderInfo returns null.
     */
    public SenderInfoHolder() {
    }

    public SenderInfoHolder(ImMessageBean.SenderInfoBean senderInfo) {
        this.senderInfo = senderInfo;
    }

    public ImMessageBean.SenderInfoBean getSenderInfo() {
        return senderInfo;
    }

}
