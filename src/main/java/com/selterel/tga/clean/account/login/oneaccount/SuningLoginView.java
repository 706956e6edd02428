/*
 * Screen contract driven by SuningLoginPresenter: it shows errors as text, toggles loading, and
 * switches between the slider, code input and password login.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface SuningLoginView extends MvpView {


    void onLoginSuccess(UserInfoBean userInfoBean);

    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showSlider();

    void resetLogin();

    void enablePasswordLogin();

    void showCodeInput();

    void showConfirmDialog();


}
