package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Extends ChatMsgListener, so implementers must also handle onChatMsg and onText.
 */
public interface UserStatusListener extends ChatMsgListener {

    void onUserStatus(PollMsgBean msg, MsgUserStatus status);

}
