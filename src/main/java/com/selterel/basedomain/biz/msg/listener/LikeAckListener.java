package com.selterel.basedomain.biz.msg.listener;

/**
 * Adds nothing to LikeListener. Only the type differs from LikeBroadcastListener.
 */
public interface LikeAckListener extends LikeListener {
}
