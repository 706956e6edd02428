/*
 * Callbacks the upgrade presenter drives: loading, errors, opening the upgrade URL and reporting
 * an already bound account.
 */
package com.selterel.tga.clean.account.login.upgrade;

import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * 更新
 */

public interface UpdateAccountView extends MvpView {

    void showError(String err);

    void navigateToWebView(String url);

    void showLoading();

    void onAccountBound();

}
