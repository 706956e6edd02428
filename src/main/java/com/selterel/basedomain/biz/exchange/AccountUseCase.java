/*
 * Adapts the shared RxUseCase plumbing to one account request that takes no arguments. The generic
 * overrides cast the callback to AccountCallback and delegate to fetchAccount for the observable
 * and to the typed createSubscriber for the subscriber. That WeakSubscriber turns each reply or
 * error into exactly one AccountCallback call. The params object is read only for its mIsReload
 * flag, which is passed back on success and on failure.
 */
package com.selterel.basedomain.biz.exchange;

import com.selterel.basedomain.api.EnvelopeApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Calls sendXcoinResetMessage and routes the reply by code: 0 means success, 101 means session expired,
 * and anything else is a failure.
 */
public class AccountUseCase extends RxUseCase<EnvelopeApi, RequestParams, Callback2, Object>{

    @Inject
    public AccountUseCase(EnvelopeApi api) {
        super(api);
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback2) {
        // This cast throws ClassCastException unless the caller passed an AccountCallback; a null
        // callback casts without error and is handled by the null checks in the subscriber.
        AccountCallback callback = (AccountCallback) callback2;
        return createSubscriber(params, callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback2) {
        AccountCallback callback = (AccountCallback) callback2;
        return fetchAccount(params, callback);
    }

    /**
     * Neither argument is used, and the repository call takes no parameters.
     */
    public Observable<BaseBean<Object>> fetchAccount(RequestParams params, AccountCallback callback) {
        return repository.sendXcoinResetMessage();
    }

    public Subscriber<BaseBean<Object>> createSubscriber(final RequestParams params, final AccountCallback callback) {
        return new WeakSubscriber<BaseBean<Object>>() {

            @Override
            public void handleNext(BaseBean<Object> result) {
                if (callback != null) {
                    // A null reply is reported as a failure with a fixed message, so getCode is
                    // never called on null.
                    if (result == null) {
                        callback.onFailure("data is null", params.mIsReload);
                        return;
                    }
                    int code = result.getCode();
                    if (code == 0) {
                        callback.onSuccess(result, params.mIsReload);

                    } else if (code == 101) {
                        callback.onSessionExpired();

                    } else {
                        callback.onFailure(result.getMessage(), params.mIsReload);
                    }
                }
            }

            // Every thrown error, whatever its cause, becomes onNetworkError, and the Throwable
            // itself is dropped.
            @Override
            public void handleError(Throwable e) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        };
    }

    public interface AccountCallback extends Callback2 {
        void onSuccess(BaseBean<Object> data, boolean isReload);

        void onFailure(String msg, boolean logout);

        void onSessionExpired();

        void onNetworkError();
    }
}
