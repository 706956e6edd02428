package com.selterel.pkroom.pk.callback;

import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;

/**
 * Receives the PK preparation stages: local start, the received event, countdown ticks, and the
 * prepare time.
 */
public interface PkPrepareListener {
    /**
     * PK准备开始
     */
    void onPrepareStart();

    /**
     * 接收到PK准备开始事件
     */
    void onPrepareReceived(PkPrepareEntity entity);

    /**
     * PK准备倒计时
     */
    void onPrepareCountdown(int countdownTime);

    /**
     * PK准备时间
     */
    long getPrepareTime();
}
