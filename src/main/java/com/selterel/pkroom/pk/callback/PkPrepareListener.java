package com.selterel.pkroom.pk.callback;

import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;

/**
 * What the PK dialogs ask of the push screen: the PK preparation stages (local start, the
 * received event), a user card, and the server time.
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
     * 展示用户卡片
     */
    void showUserCard(int uid);

    /**
     * 服务器时间
     */
    long getServerTime();
}
