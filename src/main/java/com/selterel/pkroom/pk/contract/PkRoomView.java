package com.selterel.pkroom.pk.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.pkroom.pk.chat.entity.EnterRoomEntity;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.view.CommonDialog;
import com.selterel.yoyo.commondep.view.BaseView;

import java.util.List;

public interface PkRoomView extends BaseView {
    void setAudienceCount(long level);

    void setChatEnabled(boolean sendable);

    void setMicEnabled(boolean sendable);

    void setRemainingTime(long initialTimes);

    void showPkResult();

    void setLoading(boolean loading);

    void showUserScores(List<UserScoreEntity> scores);

    void setUserMuted(String userId, boolean isMuted);

    void updateScore(String giftId, long blueScore, long redScore);

    void showRoomTitle(String nickName);

    void showPrepareUser(PkPrepareEntity.UserBean data);

    void onEnterRoom(EnterRoomEntity entity);

    void showCountdown(long seconds, long reaminTime);

    void showConfirmDialog(int canSend2, String title, String content, String button, CommonDialog.DialogListener dialogListener);

    void showRoundTimer(int roundNum);

    void startPk();

    void finishPk();

    void resetRoom();

    void resetLayout();

    Context getContext();

    RecyclerView getRecyclerView();

    ViewGroup getContainer();


}
