package com.selterel.livearch.base;

import com.selterel.livearch.rx.LoggingSubscriber;

import io.reactivex.Observable;

/**
 * desc: 数据源，创建被观察对象及其回调
 */

public interface DataSource<R extends RequestParams,C extends RequestCallback,T> {

    /**
     * Both methods get the same request and callback for one load; BasePresenter2.subscribe joins
     * them.
     */
    public Observable<T> createObservable(RequestParams request, RequestCallback callback);

    public LoggingSubscriber<T> createCallbacks(RequestParams request, RequestCallback callback);

}
