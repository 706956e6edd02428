/*
 * Callbacks the push presenter uses to show room info, line, game, display and direction choices,
 * cover results and the start-live entity; the presenter calls each only while a view is attached.
 */
package com.selterel.tga.clean.main.react;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface PushView extends MvpView {

    void showLiveLine(int lineType);

    void showRoomInfo(LivingRoomInfo roomInfo);

    void showGameType(AllGameTypeBean gameTypeBean);

    void showDisplayType(DisplayTypeInfo displayTypeInfo);

    void showPushDirection(PushDirectionInfo pushDirectionInfo);

    void showStartLive(StartLiveEntity live);

    /**
     * b is the flag the caller passed to checkCoverStatus.
     */
    void showCoverStatus(boolean b, boolean coverPassed);

    void showError();
}
