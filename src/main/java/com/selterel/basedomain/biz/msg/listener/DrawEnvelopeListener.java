package com.selterel.basedomain.biz.msg.listener;

/**
 * Adds nothing to ChatMsgListener. Only the type differs from FollowListener.
 */
public interface DrawEnvelopeListener extends ChatMsgListener {
}
