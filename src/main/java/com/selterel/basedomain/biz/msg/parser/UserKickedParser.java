/*
 * Reports a kick only when it targets the signed-in user of the UserSession. The uid of the kicked
 * user in the message is compared with the session's uid, and a match queues KICKED_OUT_ROOM for
 * the listener. Other kicks are ignored, and true is returned on every path.
 */
package com.selterel.basedomain.biz.msg.parser;

import android.text.TextUtils;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.msg.listener.UserStatusListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserInfoBean;

public class UserKickedParser extends BaseParser<UserStatusListener> {

    private UserSession userSession;

    public UserKickedParser(UserSession userSession) {
        this.userSession = userSession;
    }

    /**
     * 处理用户被踢出房间消息
     *
     * @param options 配置选项
     * @param bean    消息
     */
    @Override
    public boolean parse(MsgOptions options, PollMsgBean bean, UserStatusListener listener) {
        if (options == null || bean == null || bean.getUser() == null || listener == null || userSession == null) {
            return true;
        }
        UserInfoBean userInfo = userSession.getUserInfo();
        // Stays empty when no session user is logged in, and because an empty kickId is rejected
        // below, no kick can match then.
        String uid = "";
        if (userInfo != null && userSession.isLoggedIn()) {
            uid = userInfo.uid;
        }
        UserBean user = bean.getUser();
        if (user != null) {
            String kickId = user.getUid();
            // Exact string match, so a different uid, or any uid while logged out, sends nothing.
            if (!TextUtils.isEmpty(kickId) && kickId.equals(uid)) {
                notifyResult(new CallbackTask(bean.getDataSource()) {
                    @Override
                    public void run() {
                        super.run();
                        listener.onUserStatus(bean, MsgUserStatus.KICKED_OUT_ROOM);
                    }
                });
            }
        }

        return true;
    }

}
