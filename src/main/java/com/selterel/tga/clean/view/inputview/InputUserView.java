/*
 * View contract fed by InputViewPresenter: online and subscriber counts arrive as CountEvent
 * objects, and one user with unread offline messages is shown.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.event.CountEvent;

public interface InputUserView extends MvpView {

    void updateOnlineCount(CountEvent countEvent);

    void updateSubCount(CountEvent countEvent);

    void showOfflineUser(ImUserInfoBean infoBean);

}
