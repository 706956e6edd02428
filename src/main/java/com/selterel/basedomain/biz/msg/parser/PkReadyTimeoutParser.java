package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.PkListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * A ready timeout is reported through onPkReadyTimeout with the pk id. Returns true even when inputs are
 * null.
 */
public class PkReadyTimeoutParser extends BaseParser<PkListener> {

    @Override
    boolean parse(MsgOptions msgOptions, PollMsgBean pollMsgBean, PkListener listener) {
        if(msgOptions != null && pollMsgBean != null && listener != null){
            notifyResult(new CallbackTask(pollMsgBean.getDataSource()) {
                @Override
                public void run() {
                    super.run();
                    if (listener == null || pollMsgBean == null) return;
                    listener.onPkReadyTimeout(pollMsgBean.getPkId());
                }
            });
        }
        return true;
    }
}
