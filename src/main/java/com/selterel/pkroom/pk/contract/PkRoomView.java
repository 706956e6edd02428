/*
 * View contract for the PK room screen: the caller drives the countdowns, score and user displays,
 * the winner and result views, toasts and confirmation dialogs through it, and can reset the views
 * between rounds.
 */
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
    /**
     * Both scheduling calls take a delay in seconds, not in milliseconds.
     */
    void schedulePkStart(long secondsToStart);

    void setEndPkButtonVisible(boolean visible);

    void hideFollowButton(boolean hide);

    void scheduleStartAnimation(long secondsToStart);

    void showPkResult();

    void showEffectOn(boolean on);

    void showUserScores(List<UserScoreEntity> scores);

    void showLoadingStatus(String status, boolean rivalMuted);

    void showPkWinner(String winnerUid, long reviewTime, long reviewDuration);

    void showToast(String message);

    void showPrepareUser(PkPrepareEntity.UserBean data);

    void onEnterRoom(EnterRoomEntity entity);

    void showScores(long hostScore, long rivalScore);

    /**
     * The CommonDialog listener is handed over unchanged, so the caller learns the user's choice
     * through it rather than through this interface.
     */
    void showConfirmDialog(int messageId, String content, String confirm, String cancel, CommonDialog.DialogListener listener);

    void showOnlineCount(int count);

    void showContributors();

    void cancelCountdown();

    void resetPkViews();

    void hideResultMarkers();

    /**
     * The last three getters hand the caller Android objects, so it can build views and adapters
     * against this screen directly.
     */
    Context getContext();

    RecyclerView getRecyclerView();

    ViewGroup getContainer();


}
