/*
 * Hooks RxUseCase calls on each execution: build the source, then its subscriber.
 */
package com.selterel.basedomain.biz.usecase;

import rx.Observable;
import rx.Subscriber;

public interface UseCaseDelegate<R extends RequestParams, C extends Callback2, T> {
    Subscriber<T> createSubscriber(R request, C callback);

    Observable<T> createObservable(R request, C callback);

}
