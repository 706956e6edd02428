/*
 * Holds the attached view inside a ViewProxy. getView returns the view itself or a proxy that
 * stops forwarding once the view is gone. destroy clears the proxy's reference but keeps the
 * holder.
 */
package com.selterel.tga.clean.base.mvp;

import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

public class ViewAttachPresenter<V extends MvpView> implements Presenter<V> {
    private ViewProxy<V> viewHolder;

    @UiThread
    public void attachView(V view) {
        // Each attach replaces the holder, so a proxy taken from an earlier view keeps pointing at
        // that earlier view.
        viewHolder = new ViewProxy<>(view);
    }

    @Nullable
    @UiThread
    public V getView() {
        return viewHolder == null ? null : viewHolder.getViewOrProxy();
    }

    @UiThread
    public boolean isViewAttached() {
        return viewHolder != null && viewHolder.isAttached();
    }

    @Override
    @UiThread
    public void destroy() {
        if (viewHolder != null) viewHolder.clear();
    }
}
