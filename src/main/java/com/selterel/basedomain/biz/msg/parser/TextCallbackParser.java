/*
 * Forwards each non-null message as an enter event: the queued task sends the data source text to
 * the callback field, then calls onEnter on the listener passed to parse. A null bean or listener
 * queues nothing.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.EnterListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 进场消息解析类
 */
public class TextCallbackParser extends BaseParser<EnterListener> {
    @Override
    public boolean parse(MsgOptions options, final PollMsgBean bean, final EnterListener enterListener) {
        if (bean == null || enterListener == null) {
            return true;
        }
        notifyResult(new CallbackTask(bean.getDataSource()){
            @Override
            public void run() {
                super.run();
                enterListener.onEnter(bean);
            }
        });
        return true;
    }
}
