package com.selterel.tga.clean.base.mvp;

/**
 * View contract with one call to show a loading indicator and one to hide it.
 */
public interface LoadingView extends MvpView {
    void showLoading();

    void hideLoading();
}
