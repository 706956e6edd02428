/*
 * Queues a CallbackTask for every non-null task step message and decides at run time whether to
 * call onTaskStep, skipping the call when no listener was given; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.TaskStepListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 任务进度（mh-step）消息解析类
 */
public class TaskStepParser extends BaseParser<TaskStepListener> {
    @Override
    boolean parse(MsgOptions options, final PollMsgBean bean, final TaskStepListener taskStepListener) {
        // A null message returns before anything is queued, which differs from a null listener.
        if (bean == null) {
            return true;
        }
        // The task is queued even with a null taskStepListener, so the data source still reaches the
        // callback field.
        notifyResult(new CallbackTask(bean.getDataSource()){
            @Override
            public void run() {
                super.run();
                if (taskStepListener != null) {
                    taskStepListener.onTaskStep(bean);
                }
            }
        });
        return true;
    }
}
