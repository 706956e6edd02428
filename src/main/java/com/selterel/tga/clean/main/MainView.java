/*
 * Callbacks MainPresenter uses to push results to the main screen; isReal in showLocation tells a
 * real fix from placeholder text.
 */
package com.selterel.tga.clean.main;

import com.selterel.basedomain.entity.clean.OpenNoticeBean;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface MainView extends MvpView {

    void showOfflineMsgCount(long count);

    void showLocation(String location, boolean isReal);

    void showOpenNotice(List<OpenNoticeBean> list);

    void showActivityCenterState(boolean hasNew);

    void showMessageBadge(boolean hasNew);
}
