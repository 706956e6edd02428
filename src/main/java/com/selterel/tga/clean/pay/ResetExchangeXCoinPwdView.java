/*
 * Receives each reset step's outcome from the presenter, with separate callbacks for success,
 * messages, errors, the SMS limit and network failure.
 */
package com.selterel.tga.clean.pay;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface ResetExchangeXCoinPwdView extends MvpView {

    void onCodeSent();

    void onTokenReceived(String token);

    void showMessage(String message);

    void showErrorWithCode(int errorCode, String message);

    void showError(String message);

    void showSmsLimitReached();

    void showNetworkError();

    void onPasswordReset();
}
