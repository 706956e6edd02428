/*
 * Passes red-envelope messages on to onRedEnvelope with the whole message bean, but only for the
 * envelope types accepted below, posting the call as a task through notifyResult.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.RedEnvelopeListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class RedEnvelopeParser extends BaseParser<RedEnvelopeListener> {

    @Override
    public boolean parse(MsgOptions msgOptions, final PollMsgBean pollMsgBean, RedEnvelopeListener listener) {
        // A null argument or a message without an envelope bean also posts nothing.
        if(msgOptions != null && pollMsgBean != null && listener != null){
            if(pollMsgBean.getEnvelopeBean() != null){
                // The type read here is the envelope bean's own type, not the message type string
                // that chose this parser.
                int giveWay = pollMsgBean.getEnvelopeBean().getType();
                // Only envelope types 5 and 6 reach onRedEnvelope. Other types are dropped but still
                // return true, so the manager does not retry them.
                if(giveWay == 5 || giveWay == 6){
                    notifyResult(new CallbackTask(pollMsgBean.getDataSource()) {
                        @Override
                        public void run() {
                            super.run();
                            if(listener == null || pollMsgBean == null) return;
                            listener.onRedEnvelope(pollMsgBean);
                        }
                    });
                }
            }
        }
        return true;
    }
}
