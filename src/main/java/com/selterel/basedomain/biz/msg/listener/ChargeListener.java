package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Implementers also receive plain text through onText from TextListener.
 */
public interface ChargeListener extends TextListener{

    /**
     * L价充值消息
     */
    void onCharge(PollMsgBean msg);
}
