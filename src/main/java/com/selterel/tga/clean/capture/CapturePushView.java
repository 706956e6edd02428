package com.selterel.tga.clean.capture;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * Screen contract for capture pushing: status and error updates arrive as bare int codes, polls as
 * PollMsgBean items.
 */
public interface CapturePushView extends MvpView {
    void showCount(int count);

    void showPollResult(int code, PollMsgBean item);

    void showPoll(PollMsgBean item);

    void showAnimation(AnimEntity2 item);

    void updateStatus(int code);

    void showPollMessage(PollMsgBean item);

    void showError(int code);

    void showPollTip(PollMsgBean item);

    void showPollAlert(PollMsgBean item);

    void hidePollView();
}
