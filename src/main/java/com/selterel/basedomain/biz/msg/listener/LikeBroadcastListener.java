package com.selterel.basedomain.biz.msg.listener;

/**
 * Adds nothing to LikeListener. Only the type differs from LikeAckListener.
 */
public interface LikeBroadcastListener extends LikeListener {
}
