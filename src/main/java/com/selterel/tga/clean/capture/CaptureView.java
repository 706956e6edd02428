package com.selterel.tga.clean.capture;

import android.content.Intent;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.ArrayList;

/**
 * Contract the capture presenters drive. CapturePresenter also hands this view to the service
 * controller through setConfig, so the service side calls into it too.
 */
public interface CaptureView extends MvpView {
    void showResult(int result, Intent data);

    void showLivingRoom(int type, String liveAddr, LivingRoomInfo livingRoom);

    /**
     * Handles interact invite and face-to-face leave messages.
     */
    void handleInteractMessage(PollMsgBean pollMsgBean);


    /**
     * 打赏
     */
    void showReward(RewardWithIndexBean dataWithIndex);


    /**
     * 动画
     *
     * @param animEntity 动画bean
     */
    void showAnimation(AnimEntity2 animEntity);

    /**
     * 显示toast
     *
     * @param msg 消息文本
     */
    void showToast(String msg);

    /**
     * 显示排行榜
     */
    void showRankList(boolean bizhu, ArrayList<RankItem> rankItems);

    /**
     * 显示错误信息
     *
     * @param message 错误信息
     */
    void showError(String message);

    /**
     * 隐藏加载loading
     */
    void hideLoading();

    /**
     * Ends the face-to-face link.
     */
    void endLink();

}
