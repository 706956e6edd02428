package com.selterel.tga.clean.account.login.reset;

import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * showMessage carries the errors and also the "code sent" confirmation text.
 */
public interface ResetVerifyView extends MvpView {
    void showMessage(String message);

    void showNextStep();

    void showLoading();

    void hideLoading();

}
