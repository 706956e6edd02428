/*
 * Reports a pk discontinue message by posting a task that calls onPkMessage with the message's pk
 * winner.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.PkListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class PkDiscontinueParser extends BaseParser<PkListener>{
    /**
     * Does nothing when any argument is null, yet returns true in every case, so the manager never
     * logs a parse failure for this type.
     */
    @Override
    boolean parse(MsgOptions msgOptions, PollMsgBean pollMsgBean, PkListener listener) {
        if(msgOptions != null && pollMsgBean != null && listener != null){
            notifyResult(new CallbackTask(pollMsgBean.getDataSource()) {
                @Override
                public void run() {
                    super.run();
                    if (listener == null || pollMsgBean == null) return;
                    listener.onPkMessage(pollMsgBean.getPkWinner());
                }
            });
        }
        return true;
    }
}
