/*
 * Handles user-join messages for a UserStatusListener. checkEnterPermission first decides from
 * options.isEnabled() and the user's VIP and type flags whether to drop the message. A kept
 * message queues a JOIN_ROOM status task unless the host sent it. It then queues a separate
 * onChatMsg task for "userjoin" and "special_join" types, in that order.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.UserStatusListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.sputils.util.Logger2;

/**
 * 用户加入房间消息处理
 */
public class UserJoinParser extends BaseParser<UserStatusListener> {

    /**
     * 处理用户加入房间消息
     *
     * @param options 配置选项
     * @param bean    消息
     */
    @Override
    public boolean parse(MsgOptions options, final PollMsgBean bean, final UserStatusListener listener) {
        if (options == null || bean == null || bean.getUser() == null || listener == null) {
            return true;
        }
        bean.getUserType();
        final boolean sendHost = bean.isSendHost();
        boolean isSelf = options.isEnabled();
        UserBean user = bean.getUser();
        Logger2.error("isSelf" + isSelf + ", isVIP" + user.isVip());
        // When the flag is on, only VIP or SPECIAL_USER joiners pass; when it is off, VIP joiners
        // whose isUser() is true are dropped and everyone else passes.
        if (checkEnterPermission(isSelf, user)) {
            return true;
        }
        //处理加入房间消息
        Logger2.error("UserJoinMsgParser 处理加入房间消息");

        // sendHost messages skip the status callback but can still reach onChatMsg below.
        if (!sendHost) {
            notifyResult(new CallbackTask(bean.getDataSource()) {
                @Override
                public void run() {
                    super.run();
                    listener.onUserStatus(bean, MsgUserStatus.JOIN_ROOM);
                }
            });
        }
        String type = bean.getType();
        // Only "userjoin" and "special_join" reach onChatMsg. Other types get at most the
        // JOIN_ROOM status.
        if ("userjoin".equals(type) || "special_join".equals(type)) {
            // Example: a "userjoin" from a non-host queues two tasks, status then chat, while the
            // same message from the host queues only the chat task.
            notifyResult(new CallbackTask(bean.getDataSource()) {
                @Override
                public void run() {
                    super.run();
                    listener.onChatMsg(bean);
                }
            });
        }
        return true;
    }

    /**
     * 检查是否忽略该用户的加入消息
     *
     * @return true为不处理该消息
     */
    private boolean checkEnterPermission(boolean isSelf, UserBean user) {
        // Returning true means the join is dropped; isSelf selects which of the two user tests
        // applies.
        return isSelf ? isNormalUser(user) : isVipUser(user);
    }

    /**
     * 是否为VIP用户
     *
     * @param user 加入房间的用户
     */
    private boolean isVipUser(UserBean user) {
        return user.isUser() && user.isVip();
    }

    /**
     * 是否既不是特殊用户也不是VIP
     *
     * @param user 加入房间的用户
     */
    private boolean isNormalUser(UserBean user) {
        boolean openUser = user.getUserType() == UserType.SPECIAL_USER;
        return !openUser && !user.isVip();
    }
}
