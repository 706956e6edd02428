/*
 * Gives a FrameLayout its own Lifecycle driven by window attachment: the constructor moves the
 * registry to CREATED, attaching moves it to RESUMED, and detaching calls onDestroy, which moves
 * it to DESTROYED. The DESTROYED checks make that end final, so a layout detached once and
 * attached again stays destroyed and its observers see no second resume.
 */
package com.selterel.androidcomponent.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout with a lifecycle of its own: created with the view, resumed while attached to a window,
 * destroyed (onDestroy) when taken off it.
 */
public abstract class LifecycleFrameLayout extends FrameLayout implements LifecycleOwner {

    /**
     * Created during field initialization, which runs after the FrameLayout constructor returns
     * and before the ON_CREATE step below.
     */
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public LifecycleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once destroyed, the layout is not resumed again even if it is reattached.
        if (registry.getCurrentState() != Lifecycle.State.DESTROYED) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registry.getCurrentState() != Lifecycle.State.DESTROYED) {
            // Guarded above so a layout already destroyed, for example by a direct onDestroy call,
            // does not send ON_DESTROY again when detached.
            onDestroy();
        }
    }

    /**
     * The end of the layout's life; subclasses release what they hold and call super.
     */
    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
