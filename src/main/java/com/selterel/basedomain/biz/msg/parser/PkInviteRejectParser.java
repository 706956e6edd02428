/*
 * Forwards a declined pk invitation to onInviteDeclined with the invited-friend entity, through a
 * task posted via notifyResult.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.PkListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

public class PkInviteRejectParser extends BaseParser<PkListener>{
    /**
     * Posts nothing when an argument is null or the invited-friend entity is missing. The return
     * value is true either way, so these cases never show up in the manager's failure log.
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
                        listener.onInviteDeclined(pollMsgBean.getInvitedFriendEntity());
                    }
                });
            }
        }
        return true;
    }
}
