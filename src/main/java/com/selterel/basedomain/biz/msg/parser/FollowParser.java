/*
 * Delivers follow messages through the onChatMsg method that FollowListener inherits, queuing a
 * CallbackTask only when both the message and the listener are present.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.FollowListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class FollowParser extends BaseParser<FollowListener> {
    /**
     * Unlike the other parsers here, this override is public, which widens the package-level
     * access of the inherited method.
     */
    @Override
    public boolean parse(MsgOptions options, PollMsgBean bean, FollowListener listener) {
        // A null message or listener queues nothing. The method returns true either way, as every
        // parser here does.
        if (bean == null || listener == null) {
            return true;
        }

        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                listener.onChatMsg(bean);
            }
        });
        return true;
    }
}
