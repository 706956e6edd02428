/*
 * Callbacks the capture screen's view exposes to receive poll message items for chat, gifts, danmu
 * and tips, plus animations, online and subscriber counts, error codes and the end of the live
 * session.
 */
package com.selterel.tga.clean.capture;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface CapturePushView extends MvpView {
    void updateOnlineCount(int count);

    void addSuperGift(int code, PollMsgBean item);

    void addChatMessage(PollMsgBean item);

    void showAnimation(AnimEntity2 item);

    void updateSubCount(int subCount);

    void addDoubleGift(PollMsgBean item);

    void showError(int code);

    void showPollTip(PollMsgBean item);

    void addPayDanmu(PollMsgBean item);

    void onLiveEnd();
}
