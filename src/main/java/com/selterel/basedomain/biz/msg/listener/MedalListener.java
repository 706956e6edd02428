package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Implementers also receive plain text through onText from TextListener.
 */
public interface MedalListener extends TextListener{

    /**
     * 用户勋章消息
     */
    void onMedal(PollMsgBean msg);
}
