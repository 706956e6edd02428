package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * onRank receives the gift's notify type (1, 2 or 6) alongside the message.
 */
public interface GiftListener extends TextListener{
    /**
     * 礼物排名通知
     * */
    void onRank(PollMsgBean msg, int notifyType);

    /**
     * 头条（roll）消息
     */
    void onHeadline(PollMsgBean msg);

    /**
     * 礼物消息（含守护购买）
     * */
    void onGift(PollMsgBean msg);
}
