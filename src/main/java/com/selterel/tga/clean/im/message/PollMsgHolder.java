package com.selterel.tga.clean.im.message;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * @desc  网络轮询的消息
 */
public class PollMsgHolder {
    private PollMsgBean pollMsg;

    /**
     * Stores the bean as given, without a null check, so getPollMsg can return null.
     */
    public PollMsgHolder(PollMsgBean pollMsg) {
        this.pollMsg = pollMsg;
    }

    public PollMsgBean getPollMsg() {
        return pollMsg;
    }
}
