/*
 * Adds a callback for almost-complete task poll messages to onText.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

public interface TaskAlmostListener extends TextListener {

    /**
     * 任务即将完成（mh-almost）消息
     */
    void onTaskAlmost(PollMsgBean msg);
}
