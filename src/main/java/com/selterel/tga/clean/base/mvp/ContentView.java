/*
 * View contract for screens that show their content, given an isShare flag, and dismiss a progress
 * indicator.
 */
package com.selterel.tga.clean.base.mvp;

public interface ContentView extends MvpView {
    void showContent(boolean isShare);

    void dismissProgress();
}
