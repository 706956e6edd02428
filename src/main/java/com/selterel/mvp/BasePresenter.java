/*
 * Presenter base that, in its constructor, has ChainManager collect chain handlers into a list
 * owned by this presenter. On onDestroy it flushes that same list, after the parent's teardown has
 * run.
 */
package com.selterel.mvp;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

import com.selterel.clean.chain.ChainHandler;
import com.selterel.clean.chain.ChainManager;
import com.selterel.mvp.contract.MvpView;
import com.selterel.mvp.internal.InternalLifecyclePresenter;

import java.util.LinkedList;
import java.util.List;

/**
 * Des: 基础presenter,内置绑定拦截链解绑流程
 */
public class BasePresenter<V extends MvpView> extends InternalLifecyclePresenter<V> {
    /**
     * This list is filled in the constructor and handed back to flushAll, so it must stay the same
     * list object for the presenter's whole life.
     */
    private final List<ChainHandler> lifecycleListeners = new LinkedList<>();

    public BasePresenter(@NonNull Lifecycle lifecycle, @NonNull V view) {
        super(lifecycle, view);
        ChainManager.getInstance().collectHandlers(lifecycleListeners);
    }

    public void unregisterListeners() {
        ChainManager.getInstance().flushAll(lifecycleListeners);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(). Calling unregisterListeners earlier does not stop this
        // second call.
        unregisterListeners();
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

}
