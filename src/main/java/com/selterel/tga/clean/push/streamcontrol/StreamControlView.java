/*
 * Callbacks that a presenter uses to drive the stream-control screen. They cover counts, chat and
 * poll messages, rewards, PK invites and preparation, animations, gifts, paid danmu, notices,
 * tips, errors and room end.
 */
package com.selterel.tga.clean.push.streamcontrol;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.entity.pkentity.BeInvitedFriendEntity;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface StreamControlView extends MvpView {
    void showInteractNum(int num);

    /**
     * Takes an int alongside the message bean; the bean is the same type passed to addChatMessage,
     * showGift and the other message callbacks.
     */
    void showPollMsg(int newVerify,PollMsgBean msgBean);

    void addChatMessage(PollMsgBean msgBean);

    void showReward(RewardWithIndexBean reward);

    void showInvite(BeInvitedFriendEntity entity);

    void showPkPrepare(PkPrepareEntity pkPrepareEntity);

    void showAnimation(AnimEntity2 animEntity);

    void showMessage(String message);

    void updateCount(int userCount);

    void showGift(PollMsgBean msgBean);

    /**
     * Counterpart of showInvite for the same entity type.
     */
    void dismissInvite(BeInvitedFriendEntity friendEntity);

    void showPayDanmu(PollMsgBean pollMsgBean);

    void showNotice(String notice);

    void showHeaderTip(PollMsgBean pollMsgBean);

    void showTip(String message);

    void handleInteractMessage(PollMsgBean pollMsgBean);

    void showError(String msg);

    /**
     * Called when the room status turns to END; ends the live.
     */
    void onRoomEnded();

    void refreshView();
}
