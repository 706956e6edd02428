/*
 * Keeps its own typed reference to the view next to the base presenter's, and clears it after the
 * base release, so neither reference holds the view afterwards.
 */
package com.selterel.yoyo.commondep.mvp.presenter;

/**
 * {@link com.selterel.yoyo.commondep.mvp.base.BasePresenter} whose view can also be read as view.
 */
public abstract class BasePresenter<V> extends com.selterel.yoyo.commondep.mvp.base.BasePresenter<V> {

    /** the same view as mvpView */
    protected V view;

    public BasePresenter(V view) {
        super(view);
        this.view = view;
    }

    @Override
    public void release() {
        super.release();
        view = null;
    }
}
