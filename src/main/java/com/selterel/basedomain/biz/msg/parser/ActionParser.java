package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.GuardListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 动作消息解析类
 */
public class ActionParser extends BaseParser<GuardListener> {
    @Override
    boolean parse(MsgOptions options, final PollMsgBean bean, final GuardListener guardListener) {
        if (bean == null) {
            return true;
        }
        // The task is queued even with a null guardListener, so the data source still reaches the
        // callback field.
        notifyResult(new CallbackTask(bean.getDataSource()){
            @Override
            public void run() {
                super.run();
                if (guardListener != null) {
                    guardListener.onGuard(bean);
                }
            }
        });
        return true;
    }
}
