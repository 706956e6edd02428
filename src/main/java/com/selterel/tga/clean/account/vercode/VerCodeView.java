package com.selterel.tga.clean.account.vercode;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface VerCodeView extends MvpView {
    void hideLoading();

    void startCountDown();

    void clearError();

    void showError(String error);

    /**
     * type and phone are passed unchanged from the success callbacks.
     */
    void showSuccess(String type, String phone);

    void showToast(String message);

    void showLoading();
}
