/*
 * Base of the Rx use cases. execute builds the source via createObservable and applies the
 * scheduler transformer, with work on the io scheduler and results on the Android main thread. It
 * then subscribes the subscriber from createSubscriber and keeps the subscription, so unsubscribe
 * cancels all pending executions at once.
 */
package com.selterel.basedomain.biz.usecase;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.store.UserSession;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 基于rxjava的UseCase基类
 */
public abstract class RxUseCase<D extends BaseApi, R extends RequestParams, C extends Callback2, T>
        implements UseCaseDelegate<R, C, T> {

    protected D repository;
    protected CompositeSubscription subscriptions;

    public RxUseCase(D repository) {
        this.repository = repository;
        subscriptions = new CompositeSubscription();
    }

    protected void addSubscription(Subscription s) {
        // unsubscribe nulls the set, so it is rebuilt here and the use case can run again.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    public Observable.Transformer<T, T> applySchedulers() {

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {

                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };

    }

    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * True only when the repository has a session and that session reports logged in; execute does
     * not check this.
     */
    public boolean isValid() {
        UserSession userSession = repository.getUserSession();
        return userSession != null && userSession.isLoggedIn();
    }

    public void execute(R requestValues, C callback) {
        executeWith(applySchedulers(), requestValues, callback);
    }

    /**
     * Lets a caller replace the default threading. Both factory methods are called anew on each
     * execution.
     */
    public void executeWith(Observable.Transformer<T, T> transformer, R requestValues, C callback) {
        addSubscription(createObservable(requestValues, callback)
                .compose(transformer)
                .subscribe(createSubscriber(requestValues, callback)));
    }
}
