package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * View contract for the one-account login screen. Errors arrive either as an int through
 * showErrorRes or as text through showMessage.
 */
public interface OneAccountLoginView extends MvpView {

    void showErrorRes(int resourse);

    void showUserInfo(UserInfoBean billVerifyRsp);

    void showMessage(String message);

    void showLoading();

    void dismissLoading();

    void showSlideVerify();

}
