/*
 * Passes RxJava events to subclass hooks only while a weakly held object is still reachable. Each
 * of onNext, onError and onCompleted first runs checkView. When the check passes, the event goes
 * to the matching onSafe method, which does nothing unless overridden.
 */
package com.selterel.coreviews.a;

import java.lang.ref.WeakReference;

import rx.Subscriber;

public class WeakSubscriber<T>  extends Subscriber<T> {
    WeakReference<Object> weakO;
    boolean checkView;

    public WeakSubscriber(Object view) {
        // A WeakReference passed in is used as it is rather than wrapped again.
        if (view instanceof WeakReference) {
            weakO = (WeakReference<Object>) view;
        } else {
            weakO = new WeakReference<Object>(view);
        }

        checkView = true;
    }
    /**
     * This constructor leaves checkView false, so every event is forwarded unconditionally.
     */
    public WeakSubscriber() {

    }

    @Override
    public void onCompleted() {
        if (checkView()) {
            this.onSafeComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (checkView()) {
            e.printStackTrace();
            this.onSafeError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (checkView()) {
            this.onSafeNext(t);
        }
    }

    private boolean checkView() {
        return !checkView || (weakO != null && weakO.get()  != null);
    }

    public void onSafeError(Throwable e) {
    }

    public void onSafeNext(T t) {
    }

    public void onSafeComplete() {
    }
}
