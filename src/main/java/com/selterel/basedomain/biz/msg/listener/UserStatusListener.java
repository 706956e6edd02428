package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Extends LikeListener, so implementers must also handle onLike and onText.
 */
public interface UserStatusListener extends LikeListener {

    void onUserStatus(PollMsgBean msg, MsgUserStatus status);

}
