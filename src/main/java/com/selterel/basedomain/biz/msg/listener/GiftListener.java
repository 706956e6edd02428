package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * One interface covers both gifts and new follows, plus onText.
 */
public interface GiftListener extends TextListener {

    /**
     * 礼物
     */
    void onGift(PollMsgBean msg);

    /**
     * 新增关注
     */
    void onFollow(PollMsgBean msg);
}
