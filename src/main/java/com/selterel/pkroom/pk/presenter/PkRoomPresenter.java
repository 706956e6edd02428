/*
 * Declares the contract between the PK page and its presenter. The page hands over its setup (room
 * id, host uid, host flag, room info, container, control and config callbacks, chat text size) and
 * then calls onViewsReady to start the chat and polls. It takes click listeners, the popup and
 * dialog callbacks and the audience adapter from the presenter to wire its controls. It reads back
 * state such as the online count, the loading status, the contribution lists and the time left. A
 * PK ends through endPk, which releases the container, or through endPkQuietly; isPkEnded then
 * stays true until the next PK starts.
 */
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
import com.selterel.yoyo.commondep.adapter.BaseListAdapter;

import java.util.List;

/**
 * What the PK page asks of its presenter.
 */
public interface PkRoomPresenter {

    /**
     * Sets the chat text size the chat list is built with.
     */
    void setChatTextSize(int textSize);

    /**
     * Sets this room's id; PK messages count only when they carry it.
     */
    void setRoomId(int roomId);

    /**
     * Sets this room's host uid (and takes the host out of the audience list).
     */
    void setHostUser(int hostUid);

    /**
     * This room's host uid.
     */
    int getHostUid();

    /**
     * Click listeners of the page's controls.
     */
    View.OnClickListener getHostContributionListener();

    /**
     * The rival-side counterpart of getHostContributionListener.
     */
    View.OnClickListener getRivalContributionListener();

    View.OnClickListener getFollowListener();

    View.OnClickListener getEndPkListener();

    View.OnClickListener getBottomButtonListener();

    View.OnClickListener getSwitchChatListener();

    View.OnClickListener getAvatarListener();

    View.OnClickListener getShareButtonListener();

    View.OnClickListener getEndLiveListener();

    View.OnClickListener getLeftHostCardListener();

    View.OnClickListener getRightHostCardListener();

    View.OnClickListener getEffectSwitchListener();

    /**
     * Cancels the match when no PK id is known yet, else stops the PK, with no toasts.
     */
    void endPkQuietly();

    /**
     * The menu listener for MorePopupWindow, handed over in the same way as the click listeners
     * above.
     */
    MorePopupWindow.MoreMenuListener getPopupCallback();

    /**
     * The listener of the "one more game" dialog.
     */
    CommonDialogFrag.ClickListener getDialogCallback();

    /**
     * The adapter of the audience list.
     */
    BaseListAdapter getAudienceAdapter();

    void setRoomInfo(RoomInfoBean roomInfo);

    RoomInfoBean getRoomInfo();

    /**
     * Whether the effects are on.
     */
    boolean isEffectOn();

    /**
     * Switches the chat text size.
     */
    void toggleChatTextSize();

    void showPrepare(PkPrepareEntity entity);

    /**
     * Sets whether this page is the pushing host's.
     */
    void setIsHost(boolean host);

    /**
     * Keeps the loading-layer status of the page.
     */
    void setLoadingStatus(String status);

    /**
     * The last polled online count.
     */
    long getOnlineCount();

    /**
     * Sets the container the page releases when the PK is over.
     */
    void setContainerCallback(PkContainerCallback callback);

    /**
     * Sets the host's panel callbacks.
     */
    void setControlCallback(PkControlCallback callback);

    /**
     * Sets the gift configuration the chat lines are drawn with.
     */
    void setConfigProvider(ConfigProvider configProvider);

    /**
     * Puts the "PK started" line into the chat.
     */
    void addPkStartMessage();

    /**
     * Reports the flag last given to setIsHost.
     */
    boolean isHost();

    /**
     * Feeds a chat message text into the page's chat as if it had been received.
     */
    void dispatchChatText(String text);

    /**
     * Tells the server this side is ready for the PK.
     */
    void readyToPk();

    /**
     * Marks the PK over and releases the page's container.
     */
    void endPk();

    /**
     * The status kept by setLoadingStatus.
     */
    String getLoadingStatus();

    /**
     * Milliseconds until the PK's time is up, by the server time.
     */
    long getPkTimeLeft();

    /**
     * The contribution list of this room's side; changes to these lists reach the listener set
     * through setScoreListener.
     */
    List<UserScoreEntity> getMyScores();

    /**
     * The rival side's list, in the same form as getMyScores.
     */
    List<UserScoreEntity> getOpponentScores();

    /**
     * Starts the page's chat and polls, once its views exist.
     */
    void onViewsReady();

    /**
     * Sets who hears the contribution list change.
     */
    void setScoreListener(UserScoreListener listener);

    /**
     * Moves on to a rematch when one is pending, else shows the result.
     */
    void hideResult();

    /**
     * True from the end of a PK until the next one starts.
     */
    boolean isPkEnded();

    /**
     * The server time from the push screen, in milliseconds (the wall clock while no control
     * callback is set).
     */
    long getServerTime();
}
