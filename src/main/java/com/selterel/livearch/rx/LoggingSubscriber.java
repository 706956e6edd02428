/*
 * ViewSubscriber that ignores values and completion and only prints the stack trace of a non-null
 * error.
 */
package com.selterel.livearch.rx;

public class LoggingSubscriber<T> extends ViewSubscriber<T> {
    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }
}
