/*
 * Handles task-almost messages by queuing one CallbackTask each through notifyResult, but only
 * when both the message and the listener argument are non-null; parse returns true in all cases.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.TaskAlmostListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class TaskAlmostParser extends BaseParser<TaskAlmostListener> {

    @Override
    boolean parse(MsgOptions options, PollMsgBean bean, TaskAlmostListener listener) {
        // A null message or listener queues nothing. The message itself goes to the inherited
        // callback field.
        if (bean == null || listener == null) {
            return true;
        }

        // The task holds the bean reference, not a copy, so any change made to it before the task
        // runs is what gets delivered.
        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                callback.onTaskAlmost(bean);
            }
        });
        return true;
    }
}
