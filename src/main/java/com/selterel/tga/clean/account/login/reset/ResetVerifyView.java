package com.selterel.tga.clean.account.login.reset;

import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * showError also carries the "code sent" confirmation text.
 */
public interface ResetVerifyView extends MvpView {
    void showError(String error);

    void showNextStep();

    void showLoading();

    void hideLoading();

}
