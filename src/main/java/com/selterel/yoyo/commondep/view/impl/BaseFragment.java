/*
 * Passes the fragment's lifecycle steps from onStart to onDestroy on to its presenter, but only
 * when that presenter extends the lifecycle-aware BasePresenter. A presenter of any other type is
 * held and never told. Each override runs the framework's step first and the presenter's hook
 * after it.
 */
package com.selterel.yoyo.commondep.view.impl;

import android.support.v4.app.Fragment;

import com.selterel.yoyo.commondep.presenter.BasePresenter;
import com.selterel.yoyo.commondep.view.BaseView;

/**
 * A fragment driven by a presenter; the presenter hears the fragment's lifecycle when it is one of
 * the lifecycle-aware presenters.
 */
public abstract class BaseFragment<P> extends Fragment implements BaseView {

    /**
     * Never assigned here; a subclass sets it. While it is null, or not a lifecycle presenter,
     * every forward below is skipped.
     */
    protected P presenter;

    /**
     * instanceof is false for null, so a missing presenter also yields null, and the callers' null
     * checks skip the hook.
     */
    private BasePresenter lifecyclePresenter() {
        return presenter instanceof BasePresenter ? (BasePresenter) presenter : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecyclePresenter() != null) {
            lifecyclePresenter().onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecyclePresenter() != null) {
            lifecyclePresenter().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecyclePresenter() != null) {
            lifecyclePresenter().onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecyclePresenter() != null) {
            lifecyclePresenter().onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecyclePresenter() != null) {
            lifecyclePresenter().onDestroy();
        }
    }
}
