/*
 * Lists the callbacks ResetStep1Presenter uses to drive the first reset screen: loading on and
 * off, errors, a redirect page, and moving on with the device info once the code is sent.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * 描述：重置密码的第一步
 */
public interface ResetStep1View extends MvpView {

    void showSmsSent(AccountDeviceInfo deviceInfo);

    void showError(String msg);

    void openWebPage(String url);

    void showLoading();

    void hideLoading();
}
