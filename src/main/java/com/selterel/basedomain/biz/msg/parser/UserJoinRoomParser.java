/*
 * Reports every join message that has options, a bean, a user and a listener as
 * MsgUserStatus.JOIN_ROOM. It applies no VIP or type filtering and sends no chat callback, and
 * true is returned on every path.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.UserStatusListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;

public class UserJoinRoomParser extends BaseParser<UserStatusListener> {
    @Override
    boolean parse(MsgOptions options, PollMsgBean bean, UserStatusListener listener) {
        if (options == null || bean == null || bean.getUser() == null || listener == null) {
            return true;
        }

        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                listener.onUserStatus(bean, MsgUserStatus.JOIN_ROOM);
            }
        });
        return true;
    }
}
