package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Implementers also receive plain text through onText from TextListener.
 */
public interface GuardListener extends TextListener {
    void onGuard(PollMsgBean msg);
}
