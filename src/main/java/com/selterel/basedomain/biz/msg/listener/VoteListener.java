package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Implementers also receive plain text through onText from TextListener.
 */
public interface VoteListener extends TextListener {

    /**
     * 法案公投消息
     */
    void onVote(PollMsgBean msg);
}
