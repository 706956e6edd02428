/*
 * Callback contract for room status changes: each call pairs the decoded status constant with the
 * poll message that carried it.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 直播间状态（开播、下播、关闭）回调。Implementers also get onText.
 */
public interface MsgEventListener extends TextListener {

    void onRoomStatus(MsgRoomStatus status, PollMsgBean msg);
}
