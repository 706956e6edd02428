/*
 * Ties a presenter to a Lifecycle. The constructor keeps the lifecycle and the view and registers
 * itself as an observer, and the annotated callbacks then run as the view changes state. onDestroy
 * unregisters and drops the view. After that, getView returns null and isViewAttached and isActive
 * return false, so code that reaches the view after an asynchronous result should check one of
 * them first.
 */
package com.selterel.mvp.internal;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selterel.mvp.contract.MvpView;

/**
 * A presenter that follows its view's lifecycle: the callbacks below run with the view's events
 * (by way of the generated InternalLifecyclePresenter_LifecycleAdapter), and the view is let go on
 * destroy.
 */
public class InternalLifecyclePresenter<V extends MvpView> implements LifecycleObserver {

    private final Lifecycle lifecycle;
    private V view;

    public InternalLifecyclePresenter(@NonNull Lifecycle lifecycle, @NonNull V view) {
        this.lifecycle = lifecycle;
        this.view = view;
        // The lifecycle registry brings a new observer up to the current state at once, so
        // callbacks can run inside this call. Setting both fields first means those callbacks
        // already see the view.
        lifecycle.addObserver(this);
    }

    @Nullable
    public V getView() {
        return view;
    }

    /**
     * True until the view is destroyed.
     */
    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * True while the view is attached and at least started.
     */
    public boolean isActive() {
        // Reads the live state on each call. A view that is stopped but not destroyed gives false
        // here while isViewAttached stays true.
        return isViewAttached() && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The observer is removed first so no later event reaches this presenter. view is never
        // set again, so getView returns null from now on.
        lifecycle.removeObserver(this);
        view = null;
    }
}
