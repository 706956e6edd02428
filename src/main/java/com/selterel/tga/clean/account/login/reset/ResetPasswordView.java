/*
 * Callbacks the reset presenter uses to report the outcome, beyond loading.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.tga.clean.base.mvp.LoadingView;

public interface ResetPasswordView extends LoadingView {
    void showError(String error);

    void showSuccess();
}
