/*
 * Base for use cases built from several child use cases. The constructor keeps the children, and
 * execute only stores the params and callback in protected fields. unsubscribeAll cancels every
 * RxUseCase child, recurses into nested CompositeUseCase children, then cancels the subscriptions
 * this object added itself.
 */
package com.selterel.basedomain.biz.usecase;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 组合式UseCase基类，包含有多个子UseCase的情况
 *
 */
public abstract class CompositeUseCase<R extends RequestParams, C extends Callback2> {


    protected CompositeSubscription subscriptions;
    protected C callback;
    protected R params;
    /**
     * Held as plain objects; unsubscribeAll ignores children of any other type.
     */
    private Object[] children;

    public CompositeUseCase(Object... children) {
        this.children = children;
    }

    protected void addSubscription(Subscription s) {
        // Starts null and is recreated after unsubscribeAll, so subscriptions can be added again
        // afterwards.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    public void unsubscribeAll() {
        if (children != null && children.length > 0) {
        RxUseCase usecase;
        CompositeUseCase c;
        for (Object o : children) {
            if (o instanceof RxUseCase) {
                usecase = (RxUseCase) o;
                usecase.unsubscribe();
            } else if (o instanceof CompositeUseCase) {
                c = (CompositeUseCase) o;
                c.unsubscribeAll();
            }
        }
        }

        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }

    }

    public void execute(R requestValues, C callback) {
        this.callback = callback;
        this.params = requestValues;
    }

}
