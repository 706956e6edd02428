/*
 * Queues a delivery only for envelope messages whose envelope type is 5 or 6; a null bean, a bean
 * without envelope data or any other type produces nothing. The queued task first sends the data
 * source text to the callback field, then hands the bean to the listener passed into parse, and
 * the method returns true in every case.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.DrawEnvelopeListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * <p>
 *     红包消息类
 * </p>
 */
public class EnvelopeParser extends BaseParser<DrawEnvelopeListener> {
    @Override
    public boolean parse(MsgOptions options, final PollMsgBean bean, final DrawEnvelopeListener drawEnvelopeListener) {
        if (bean != null && bean.getEnvelopeBean() != null) {
            int type = bean.getEnvelopeBean().getType();
            if (type == 5 || type == 6) {
                notifyResult(new CallbackTask(bean.getDataSource()){
                    @Override
                    public void run() {
                        super.run();
                        // A null listener skips only onChatMsg; super.run() has already run.
                        if (drawEnvelopeListener != null && bean != null) {
                            drawEnvelopeListener.onChatMsg(bean);
                        }
                    }
                });
            }
        }
        return true;
    }
}
