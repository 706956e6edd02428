/*
 * Frame layout that reports window attach and detach through a BehaviorSubject, so streams can be
 * cut off when the view leaves the window. Unlike the fragment bases it offers only
 * bindUntilEvent, with no automatic pairing.
 */
package com.selterel.tga.clean.base.rx;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selterel.tga.clean.rx.liftcycle.LayoutEvent;
import com.selterel.tga.clean.rx.liftcycle.LayoutLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

/**
 * FrameLayout that publishes its window attach and detach as LayoutEvent values, so streams can be bound
 * to them.
 */
public abstract class RxFrameLayout extends FrameLayout implements LayoutLifecycleProvider {

    /**
     * Starts empty: nothing is emitted until the view is first attached.
     */
    private final BehaviorSubject<LayoutEvent> lifecycleSubject = BehaviorSubject.create();

    public RxFrameLayout(Context context) {
        super(context);
    }

    public RxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull LayoutEvent event) {
        // Binding to ONDETACHEDFROMWINDOW ends a stream at the next detach; attaching again later
        // does not restart it.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach is sent after super, so subscribers react to a view that is already in the
        // window.
        lifecycleSubject.onNext(LayoutEvent.ONATTACHEDTOWINDOW);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach is sent before super, so bound streams end while the view is still attached.
        lifecycleSubject.onNext(LayoutEvent.ONDETACHEDFROMWINDOW);
        super.onDetachedFromWindow();
    }
}
