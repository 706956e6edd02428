/*
 * Screen callbacks that ResetPassPresenter uses to report a reset's outcome.
 */
package com.selterel.tga.clean.account.reset;

import com.selterel.tga.clean.base.mvp.LoadingView;

public interface ResetPassView extends LoadingView {

    void onResetSuccess();

    void onFailure(String msg);
}
