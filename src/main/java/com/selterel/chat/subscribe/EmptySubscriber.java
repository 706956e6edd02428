/*
 * Subscriber whose methods all do nothing, so callers override only what they need.
 */
package com.selterel.chat.subscribe;

public class EmptySubscriber<T> implements Subscriber2<T> {
    @Override
    public void add(Subscription2 subscription2) {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onNext(T t) {

    }
}
