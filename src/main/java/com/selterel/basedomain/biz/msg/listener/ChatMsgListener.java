package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * DrawEnvelopeListener, FollowListener and UserStatusListener all extend this interface.
 */
public interface ChatMsgListener extends TextListener{

    /**
     * 聊天消息
     */
    void onChatMsg(PollMsgBean msg);
}
