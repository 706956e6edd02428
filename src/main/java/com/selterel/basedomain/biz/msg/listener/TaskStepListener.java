/*
 * TaskStepParser calls onTaskStep from its queued task and skips the call when no listener is
 * given.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Implementers also receive plain text through onText from TextListener.
 */
public interface TaskStepListener extends TextListener {
    void onTaskStep(PollMsgBean msg);
}
