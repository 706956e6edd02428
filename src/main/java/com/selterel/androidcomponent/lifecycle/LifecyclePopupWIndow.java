/*
 * Gives a PopupWindow a Lifecycle tied to showing: either show method moves the registry to
 * RESUMED after the window is shown, and dismiss calls onDestroy, moving it to DESTROYED. Because
 * getLifecycle returns the current field, observers must register again after a new show; ones
 * added to an earlier registry stay on that destroyed one.
 */
package com.selterel.androidcomponent.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window with a lifecycle: resumed while it shows, destroyed (onDestroy) when dismissed.
 * A popup shown again after that starts a new lifecycle.
 */
public abstract class LifecyclePopupWIndow extends PopupWindow implements LifecycleOwner {

    /**
     * Not final, because onShown swaps in a new registry after a destroy.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private void onShown() {
        // A fresh registry starts at INITIALIZED, so the ON_RESUME below walks it through created
        // and started to resumed.
        if (registry.getCurrentState() == Lifecycle.State.DESTROYED) {
            registry = new LifecycleRegistry(this);
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        onShown();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        onShown();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A popup dismissed before it was ever shown is still INITIALIZED and gets no ON_DESTROY;
        // a second dismiss finds DESTROYED and does nothing.
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            onDestroy();
        }
    }

    /**
     * The end of the popup's life; subclasses release what they hold and call super.
     */
    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
