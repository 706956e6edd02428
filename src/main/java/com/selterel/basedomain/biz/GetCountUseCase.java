/*
 * Reads a single integer permission value from LiveApi and hands it to the caller, mapping any
 * stream error to a fixed result. fetchCount ignores its params and callback and simply returns
 * getHdAppPermission, while createCountSubscriber handles delivery.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one integer from LiveApi.getHdAppPermission and passes it to Callback2.onResult. The callback
 * passed in must be a Callback2, or the cast throws ClassCastException.
 */
public class GetCountUseCase extends RxUseCase<LiveApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Integer> {
    @Override
    public Subscriber<Integer> createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return createCountSubscriber(params, (Callback2) callback);
    }

    @Override
    public Observable<Integer> createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return fetchCount(params, (Callback2) callback);
    }

    @Inject
    public GetCountUseCase( LiveApi liveApi) {
        super(liveApi);
    }


    public Observable<Integer> fetchCount(RequestParams params, final Callback2 callback) {
        return repository.getHdAppPermission();
    }

    public Subscriber<Integer> createCountSubscriber(RequestParams params, final Callback2 callback) {
        return new WeakSubscriber<Integer>() {
            @Override
            public void handleNext(Integer result) {
                super.handleNext(result);
                // The callback is called without a null check, so a non-null callback is required
                // here. The Integer is unboxed into the int parameter of onResult.
                callback.onResult(result);
            }

            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                // Errors are reported as -1 through the same onResult method, so callers see one
                // method for both outcomes and must treat -1 as the error value.
                callback.onResult(-1);
            }
        };
    }

    public static interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        public void onResult(int orderResult);

    }
}
