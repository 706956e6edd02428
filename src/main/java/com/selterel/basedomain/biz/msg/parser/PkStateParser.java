/*
 * Posts a task for each pk phase message; the task runs only the base task's behaviour and calls
 * no listener method.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.TextListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class PkStateParser extends BaseParser<TextListener> {


    /**
     * Has no null checks, so a null message throws NullPointerException at getDataSource.
     */
    @Override
    boolean parse(MsgOptions msgOptions, PollMsgBean pollMsgBean, TextListener listener) {
        notifyResult(new CallbackTask(pollMsgBean.getDataSource()) {
            @Override
            public void run() {
                super.run();
            }
        });

        return true;
    }
}
