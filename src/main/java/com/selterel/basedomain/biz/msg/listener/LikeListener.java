package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * LikeAckListener, LikeBroadcastListener and UserStatusListener all extend this interface.
 */
public interface LikeListener extends TextListener{

    /**
     * 点赞
     */
    void onLike(PollMsgBean msg);
}
