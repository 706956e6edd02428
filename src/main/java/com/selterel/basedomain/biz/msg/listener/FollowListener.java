package com.selterel.basedomain.biz.msg.listener;

/**
 * Adds nothing to ChatMsgListener. Only the type differs from DrawEnvelopeListener.
 */
public interface FollowListener extends ChatMsgListener {
}
