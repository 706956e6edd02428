/*
 * Extends the lifecycle presenter so that, on destroy, each non-null BasePresenter2 in the public
 * releasables list has its disposables cleared after the parent's own teardown runs.
 */
package com.selterel.livearch.presenter;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.context.ContextProvider;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 支持LifecycleOwner生命周期
 */

public class BasePresenter<V extends ContextProvider> extends LifecyclePresenter<V> {

    public List<BasePresenter2> releasables;
    private CompositeDisposable disposables;

    public BasePresenter(LifecycleRegistry lifecycle, V vers) {
        super(lifecycle, vers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callers fill releasables; a null or empty list is skipped, and null entries are passed
        // over.
        if (releasables != null && 0 < releasables.size()) {
            for (BasePresenter2 model : releasables) {
                if (model != null) {
                    model.clearDisposables();
                }
            }
        }
        if (null != disposables) {
            disposables.dispose();
        }
    }
}
