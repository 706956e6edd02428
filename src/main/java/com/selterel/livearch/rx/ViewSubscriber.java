/*
 * Wraps the abstract callbacks in RxJava Consumer and Action objects that can be passed to
 * subscribe. Each one forwards to onNext, onError or onComplete only while isViewAttached holds;
 * otherwise the value, error or completion is dropped silently.
 */
package com.selterel.livearch.rx;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class ViewSubscriber<T> {

    boolean attached;

    WeakReference<Object> viewRef;

    Consumer<T> nextConsumer = new Consumer<T>() {
        @Override
        public void accept(T t) throws Exception {
            if (isViewAttached()) {
                onNext(t);
            }
        }
    };

    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (isViewAttached()) {
                onError(throwable);
            }
        }
    };

    Action completeAction = new Action() {

        @Override
        public void run() throws Exception {
            if (isViewAttached()) {
                onComplete();
            }
        }
    };

    public Consumer<T> getNextConsumer() {
        return nextConsumer;
    }

    public Consumer<Throwable> getErrorConsumer() {
        return errorConsumer;
    }

    public Action getCompleteAction() {
        return completeAction;
    }

    /**
     * 检查 view 是否可用
     *
     * @return view 是否有效
     */
    private boolean isViewAttached() {
        // While attached is false, which is its initial value, every callback passes. Once
        // attached is true, callbacks pass only while viewRef is non-null and its referent has not
        // been cleared.
        return !attached || viewRef != null && viewRef.get() != null;
    }


    public abstract void onNext(T t);
    public abstract void onError(Throwable e);
    public abstract void onComplete();
}
