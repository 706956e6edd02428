/*
 * Receives birthday-step poll messages in addition to TextListener's onText callback.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

public interface BirthdayStepListener extends TextListener {
    /**
     * 生日任务进度（bd-step）消息
     */
    void onBirthdayStep(PollMsgBean msg);
}
