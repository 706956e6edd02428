/*
 * Adds a red-envelope poll message callback to TextListener's onText callback.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

public interface RedEnvelopeListener extends TextListener{

    /**
     * 红包消息
     */
    void onRedEnvelope(PollMsgBean msg);
}
