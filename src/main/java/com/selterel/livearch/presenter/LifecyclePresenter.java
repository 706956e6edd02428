/*
 * A base presenter that holds a view and registers itself with a LifecycleRegistry, with one empty
 * hook per lifecycle event for subclasses to override.
 */
package com.selterel.livearch.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * Observes the given lifecycle; LifecyclePresenter_LifecycleAdapter routes each event to the method
 * of the same name. A null lifecycle is accepted, and then no event arrives.
 */
public class LifecyclePresenter<V> implements Presenter, LifecycleObserver {

    protected LifecycleRegistry lifecycle;
    protected V view;

    public LifecyclePresenter(LifecycleRegistry lifecycle, V view) {
        this.lifecycle = lifecycle;
        this.view = view;
        if (lifecycle != null) {
            // addObserver brings a new observer up to the registry's current state. A presenter
            // created while its owner is already resumed still gets onCreate, onStart and
            // onResume, in that order.
            lifecycle.addObserver(this);
        }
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
    }
}
