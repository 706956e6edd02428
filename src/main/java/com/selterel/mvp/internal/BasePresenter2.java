package com.selterel.mvp.internal;

import android.support.annotation.Nullable;

import com.selterel.mvp.contract.MvpView;

/**
 * Base presenter that keeps a reference to its view until detachView() is called.
 */
public abstract class BasePresenter2<V extends MvpView> {

    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    @Nullable
    public V getView() {
        return view;
    }

}
