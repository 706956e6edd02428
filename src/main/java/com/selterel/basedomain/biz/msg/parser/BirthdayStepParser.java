/*
 * Queues one CallbackTask for each non-null birthday step message, and that task forwards the
 * message to onBirthdayStep; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.BirthdayStepListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class BirthdayStepParser extends BaseParser<BirthdayStepListener> {
    @Override
    boolean parse(MsgOptions options, PollMsgBean bean, BirthdayStepListener listener) {
        if (bean == null){
            return true;
        }
        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                // Birthday step messages are passed on unchanged.
                listener.onBirthdayStep(bean);
            }
        });
        return true;
    }
}
