package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.VoteListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class NotifyParser extends BaseParser<VoteListener> {

    @Override
    boolean parse(MsgOptions options, PollMsgBean bean, VoteListener listener) {
        // A null message or listener queues nothing. The vote itself goes to the inherited
        // callback field.
        if (bean == null || listener == null) {
            return true;
        }

        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                callback.onVote(bean);
            }
        });
        return true;
    }
}
