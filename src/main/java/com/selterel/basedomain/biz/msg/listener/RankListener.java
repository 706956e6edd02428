package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * onRank receives an int userType alongside the message.
 */
public interface RankListener extends TextListener{
    /**
     * 登入排名
     * */
    void onRank(PollMsgBean msg, int userType);

    /**
     * 排名变更
     */
    void onFans(PollMsgBean msg);

    /**
     * 任务
     * */
    void onTask(PollMsgBean msg);
}
