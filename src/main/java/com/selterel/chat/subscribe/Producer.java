/*
 * A Subscription2 that takes in items of type T through onNext and passes items of type V on to a
 * subscriber.
 */
package com.selterel.chat.subscribe;

/**
 * Takes in items of type T and hands items of type V to its subscriber.
 */
public interface Producer<T, V> extends Subscription2 {

    void onNext(T t);
}
