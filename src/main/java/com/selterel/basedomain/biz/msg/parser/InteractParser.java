/*
 * Queues a CallbackTask for each non-null interaction message so that the listener's onInteract
 * runs when the task runs; a null message queues nothing, and parse returns true either way.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.InteractListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 互动消息解析
 */

public class InteractParser extends BaseParser<InteractListener> {

    @Override
    boolean parse(MsgOptions options, final PollMsgBean bean, final InteractListener interactListener) {

        if (bean == null) {
            return true;
        }
        // interactListener must be non-null; it is called after super.run() has forwarded the text.
        notifyResult(new CallbackTask(bean.getDataSource()){
            @Override
            public void run() {
                super.run();
                // onInteract runs after CallbackTask's own run has returned, so that work is
                // finished before the listener sees the message.
                interactListener.onInteract(bean);
            }
        });
        return true;
    }
}
