/*
 * Saves a replay by passing an id and a name to the inherited repository's saveReplay, then relays
 * the ResultBean or the error to a callback. buildObservable reads the two values from the nested
 * Params. buildSubscriber forwards each result to onResult and each error to onError, after the
 * WeakSubscriber base methods have run, and skips the callback when it is null. createSubscriber
 * and createObservable cast the generic arguments to the nested types, so other types throw
 * ClassCastException.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.ResultBean;
import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ResultBeanUseCase extends RxUseCase<LiveApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildSubscriber((Params) requestParams, (Callback2) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildObservable((Params) requestParams, (Callback2) callback2);
    }

    @Inject
    public ResultBeanUseCase(LiveApi liveApi) {
        super(liveApi);
    }

    public Observable<ResultBean> buildObservable(Params params, Callback2 callback2) {
        // Both values are passed through as given; nothing here checks for a null or empty name or
        // an id of 0.
        return repository.saveReplay(params.id, params.name);
    }

    public Subscriber<ResultBean> buildSubscriber(final Params params, final Callback2 callback) {
        Subscriber<ResultBean> subscriber = new WeakSubscriber<ResultBean>() {
            @Override
            public void handleNext(ResultBean userLiveResult) {
                // The base method runs first, so its handling comes before the caller's callback.
                super.handleNext(userLiveResult);
                if (callback != null) {
                    callback.onResult(userLiveResult);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
        return subscriber;
    }

    /**
     * Package-private fields, set once in the constructor and read by buildObservable.
     */
    public static class Params extends RequestParams {

        int id;
        String name;


        public Params(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onResult(ResultBean userLiveResult);

        void onError(Throwable t);
    }
}
