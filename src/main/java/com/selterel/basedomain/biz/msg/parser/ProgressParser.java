package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.BarrageListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class ProgressParser extends BaseParser<BarrageListener> {
    @Override
    boolean parse(MsgOptions options, PollMsgBean bean, BarrageListener listener) {
        if (bean == null){
            return true;
        }
        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                // Progress messages reuse the barrage callback, so barrage listeners receive them
                // unchanged.
                listener.onBarrage(bean);
            }
        });
        return true;
    }
}
