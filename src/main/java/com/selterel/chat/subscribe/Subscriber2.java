/*
 * A Subscription2 that receives items of type T through onNext.
 */
package com.selterel.chat.subscribe;

/**
 * Receives the items of a Producer; unsubscribing it cancels what it was given to hold.
 */
public interface Subscriber2<T> extends Subscription2 {

    void onNext(T t);
}
