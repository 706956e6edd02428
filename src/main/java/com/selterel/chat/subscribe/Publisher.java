/*
 * Base for publishers that have one subscriber. subscribe stores the first subscriber, adds it to
 * a composite and calls the attachSubscriber hook, where subclasses start their work. Later
 * subscribe calls are ignored while subscribed or stopped. unsubscribe marks the publisher stopped
 * and unsubscribes everything added, and reset clears both flags for reuse. The base onNext and
 * attachSubscriber do nothing.
 */
package com.selterel.chat.subscribe;

import java.util.concurrent.atomic.AtomicBoolean;

public class Publisher<T,V> implements Producer<T,V> {
    protected Subscriber2<V> subscriber;
    protected AtomicBoolean subscribed = new AtomicBoolean();
    protected AtomicBoolean stopped = new AtomicBoolean();
    private Subscription2 subscriptions = new CompositeSubscription2();

    public void attachSubscriber(Subscriber2<V> subscriber){
        if(stopped.get()){
            return;
        }

    }

    @Override
    public void onNext(T t) {
        if(stopped.get()) {
            return;
        }
    }


    public void subscribe(Subscriber2<V> subscriber) {
        if(stopped.get()){
            return;
        }
        if(subscribed.get()) {
            return;
        }
        this.subscriber = subscriber;
        add(subscriber);
        subscribed.set(true);
        attachSubscriber(subscriber);
    }

    @Override
    public void add(Subscription2 subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        subscribed.set(false);
        stopped.set(true);
        if(subscriptions != null){
            subscriptions.unsubscribe();
        }
    }

    public void reset() {
        stopped.set(false);
        subscribed.set(false);


    }
}
