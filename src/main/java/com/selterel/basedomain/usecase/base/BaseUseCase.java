/*
 * Base for use cases that return Observables. Subclasses register subscriptions through
 * addSubscription, and unsubscribe cancels them together.
 */
package com.selterel.basedomain.usecase.base;

import com.selterel.basedomain.api.BaseApi;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 直接返回 Observable 的 UseCase 基类：持有数据接口，并记录调用方交回的订阅，unsubscribe 时一起取消
 */
public class BaseUseCase<A extends BaseApi> {

    protected A api;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseUseCase(A api) {
        this.api = api;
    }

    protected void addSubscription(Subscription subscription) {
        // An unsubscribed CompositeSubscription cancels anything added to it at once, so a fresh
        // one keeps the use case usable after unsubscribe.
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
