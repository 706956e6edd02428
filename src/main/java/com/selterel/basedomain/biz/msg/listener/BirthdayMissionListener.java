package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * One interface covers both birthday mission messages (almost and achieved), plus onText.
 */
public interface BirthdayMissionListener extends TextListener {

    /**
     * 生日任务即将完成（bd-almost）消息
     */
    void onBirthdayAlmost(PollMsgBean msg);

    /**
     * 生日任务完成（bd-achieved）消息
     */
    void onBirthdayAchieved(PollMsgBean msg);
}
