/*
 * Forwards a pk invitation to onInvited with the invited-friend entity, through a task posted via
 * notifyResult.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.PkListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class PkInviteParser extends BaseParser<PkListener>{
    /**
     * Nothing is posted when an argument is null or the message has no invited-friend entity, but
     * the result is always true.
     */
    @Override
    boolean parse(MsgOptions msgOptions, PollMsgBean pollMsgBean, PkListener listener) {
        if(msgOptions != null && pollMsgBean != null && listener != null){
            if(pollMsgBean.getInvitedFriendEntity() != null){
                notifyResult(new CallbackTask(pollMsgBean.getDataSource()) {
                    @Override
                    public void run() {
                        super.run();
                        if (listener == null || pollMsgBean == null) return;
                        listener.onInvited(pollMsgBean.getInvitedFriendEntity());
                    }
                });
            }
        }
        return true;
    }
}
