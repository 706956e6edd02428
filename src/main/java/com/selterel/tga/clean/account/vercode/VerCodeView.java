package com.selterel.tga.clean.account.vercode;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface VerCodeView extends MvpView {
    void hideLoading();

    void startCountDown();

    void clearError();

    void showError(String error);

    /**
     * phone and code are passed unchanged from the success callbacks.
     */
    void showSuccess(String phone, String code);

    void showToast(String message);

    void showLoading();
}
