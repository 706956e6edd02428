/*
 * Reports a leave message as MsgUserStatus.LEAVE_ROOM to the listener in a CallbackTask. Messages
 * lacking options, a bean, a user or a listener send nothing, and every path returns true.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.UserStatusListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 用户离开房间消息
 */
public class UserLeaveParser extends BaseParser<UserStatusListener> {

    /**
     * 处理用户离开房间消息
     *
     * @param options 配置选项
     * @param bean    消息
     */
    @Override
    public boolean parse(MsgOptions options, final PollMsgBean bean, final UserStatusListener listener) {
        if (options == null || bean == null || bean.getUser() == null || listener == null) {
            return true;
        }

        // No check is made on who left, so a leave by any user, the current one included, is
        // forwarded.
        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                listener.onUserStatus(bean, MsgUserStatus.LEAVE_ROOM);
            }
        });

        return true;
    }

}
