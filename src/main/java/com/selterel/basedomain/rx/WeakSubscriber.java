/*
 * Forwards stream events to the overridable handleNext, handleError and handleCompleted only while
 * a target object is still reachable, and drops them once it has been collected. A WeakReference
 * passed in is reused rather than wrapped. The no-argument constructor leaves hasTarget false, so
 * every event is forwarded.
 */
package com.selterel.basedomain.rx;

import java.lang.ref.WeakReference;

import rx.Subscriber;

/**
 * 关联对象被释放后不再回调
 */
public class WeakSubscriber<T> extends Subscriber<T> {

    WeakReference<Object> target;
    boolean hasTarget;

    public WeakSubscriber(Object target) {
        if (target instanceof WeakReference) {
            this.target = (WeakReference<Object>) target;
        } else {
            this.target = new WeakReference<Object>(target);
        }
        hasTarget = true;
    }

    public WeakSubscriber() {

    }

    @Override
    public void onCompleted() {
        if (isTargetAlive()) {
            handleCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isTargetAlive())
            handleError(e);
    }

    @Override
    public void onNext(T t) {
        if (isTargetAlive())
            handleNext(t);
    }

    private boolean isTargetAlive() {
        // Only the handle methods are guarded; code in an overridden onNext, onError or
        // onCompleted runs regardless.
        return hasTarget == false || (target != null && target.get() != null);
    }

    public void handleError(Throwable e) {
    }

    public void handleNext(T t) {
    }

    public void handleCompleted() {
    }
}
