package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * View contract for the one-account login screen. Errors arrive either as the permission
 * check's status through showPermissionError or as text through showMessage.
 */
public interface OneAccountLoginView extends MvpView {

    void showPermissionError(int status);

    void onLoginSuccess(UserInfoBean userInfoBean);

    void showMessage(String message);

    void showLoading();

    void dismissLoading();

    void showSlideVerify();

}
