/*
 * Base presenter that stores its view until destroy: onDestroy delegates to release, which nulls
 * mvpView, so isViewAttached is false from then on.
 */
package com.selterel.yoyo.commondep.mvp.base;

/**
 * A presenter holding its view as mvpView until it is destroyed.
 */
public abstract class BasePresenter<V> extends com.selterel.yoyo.commondep.presenter.BasePresenter {

    protected V mvpView;

    public BasePresenter(V view) {
        this.mvpView = view;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    @Override
    public void onDestroy() {
        release();
    }

    /**
     * Lets go of the view; subclasses cancel their work here and call super.
     */
    public void release() {
        mvpView = null;
    }
}
