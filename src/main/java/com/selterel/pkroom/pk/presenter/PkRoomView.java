package com.selterel.pkroom.pk.presenter;

import android.view.View;

import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.pkroom.pk.bean.RoomInfoBean;
import com.selterel.pkroom.pk.callback.ConfigProvider;
import com.selterel.pkroom.pk.callback.PkContainerCallback;
import com.selterel.pkroom.pk.callback.PkControlCallback;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.frag.UserScoreListener;
import com.selterel.pkroom.pk.view.CommonDialogFrag;
import com.selterel.pkroom.pk.view.MorePopupWindow;
import com.selterel.yoyo.commondep.base.BaseView;
import com.selterel.yoyo.commondep.adapter.BaseListAdapter;

import java.util.List;

/**
 * Main PK room view; presenters drive the PK through it and read its state back.
 */
public interface PkRoomView extends BaseView {

    String getBusinessId();

    /**
     * PK状态
     *
     * @return PK状态
     */
    int getPkStatus();

    /**
     * PK状态
     *
     * @param status PK状态
     */
    void setPkStatus(int status);

    void setLoading(boolean isLoading);

    /**
     * pk 模式的标题头
     */
    void showStatus(ConfigProvider config);

    /**
     * pk 过程中动态的排行
     */
    void showRank(PkControlCallback callback);

    /**
     * 显示惩罚
     */
    void showPunishment(PkContainerCallback callback);

    /**
     * 显示被邀pk主播信息
     */
    void showRoomInfo(RoomInfoBean roomInfo);

    void showPrepare(PkPrepareEntity pkPrepareEntity);

    void setFragment(UserScoreListener listener);

    void showMessage(String msg);

    void setPkType(int pkType);

    void setOpponentId(String opponentUid);

    void setScore(int score);

    void refreshView();

    void resetPk();

    /**
     * Each getter returns the click listener that a presenter attaches to the matching control.
     */
    View.OnClickListener getStartListener();

    View.OnClickListener getRulesListener();

    View.OnClickListener getRankListener();

    View.OnClickListener getShareListener();

    View.OnClickListener getInviteListener();

    View.OnClickListener getPunishListener();

    View.OnClickListener getCloseListener();

    View.OnClickListener getCancelListener();

    View.OnClickListener getConfirmListener();

    View.OnClickListener getFriendListener();

    View.OnClickListener getDetailListener();

    View.OnClickListener getMoreListener();

    /**
     * Callbacks for the more-menu popup and the common dialog.
     */
    MorePopupWindow.MoreMenuListener getPopupCallback();

    CommonDialogFrag.ClickListener getDialogCallback();

    boolean isHost();

    boolean isOnline();

    /**
     * Timing state of the current PK, read together with startCountdown and finishPk.
     */
    long getStartTime();

    long getRemainingTime();

    void startCountdown();

    void finishPk();

    long getPkDuration();

    void showResult();

    void hideResult();

    void dismissDialog();

    boolean isPkRunning();

    BaseListAdapter getSession();

    RoomInfoBean getRoomInfo();

    /**
     * Score lists for this side and for the opponent's side.
     */
    List<UserScoreEntity> getMyScores();

    List<UserScoreEntity> getOpponentScores();

}
