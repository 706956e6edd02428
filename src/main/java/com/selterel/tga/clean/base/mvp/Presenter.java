package com.selterel.tga.clean.base.mvp;

import android.support.annotation.UiThread;

/**
 * Minimal presenter contract: a single destroy call, marked to run on the UI thread.
 */
public interface Presenter<V extends MvpView> {

    @UiThread
    void destroy();
}
