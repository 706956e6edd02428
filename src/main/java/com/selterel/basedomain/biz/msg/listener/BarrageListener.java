package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Implementers also receive plain text through onText from TextListener.
 */
public interface BarrageListener extends TextListener {
    /**
     * 弹幕
     */
    void onBarrage(PollMsgBean msg);
}
