/*
 * Submits a key and value pair through the inherited repository and reports the reply through
 * ResetCallback. The generic overrides cast to ResetParams and ResetCallback, then delegate to
 * fetchReset and the typed createSubscriber. The subscriber splits outcomes three ways: onSuccess,
 * onFailure with a message, and onNetworkError for anything the observable signals as an error.
 * The mIsReload flag from the params is passed back on both success and failure.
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
 * Sends key and value to resetXcoinPassword. Code 0 is reported as success, and anything else as a
 * failure carrying the server message.
 */
public class ResetUseCase extends RxUseCase<EnvelopeApi, RequestParams, Callback2, Object>{


    @Inject
    public ResetUseCase(EnvelopeApi api) {
        super(api);
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback2) {
        // A params object that is not a ResetParams makes this cast throw ClassCastException, and
        // so does a callback that is not a ResetCallback.
        ResetParams enterParams = (ResetParams) params;
        ResetCallback callback = (ResetCallback) callback2;
        return createSubscriber(enterParams, callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback2) {
        ResetParams enterParams = (ResetParams) params;
        ResetCallback callback = (ResetCallback) callback2;
        return fetchReset(enterParams, callback);
    }

    public Observable<BaseBean<Object>> fetchReset(ResetParams params, ResetCallback callback) {
        // The order matters: key goes first and value second. The callback argument is not used.
        return repository.resetXcoinPassword(params.key, params.value);
    }


    public Subscriber<BaseBean<Object>> createSubscriber(final ResetParams params, final ResetCallback callback) {
        return new WeakSubscriber<BaseBean<Object>>() {

            @Override
            public void handleNext(BaseBean<Object> result) {
                if (callback != null) {
                    // A null reply ends here with a fixed English message, so getCode is never
                    // reached on null.
                    if (result == null) {
                        callback.onFailure("data is null", params.mIsReload);
                        return;
                    }
                    int code = result.getCode();
                    if (code == 0) {
                        callback.onSuccess(result, params.mIsReload);

                    } else {
                        // When the server sends no message, a fixed fallback text replaces it, so
                        // this branch never passes null to onFailure.
                        String error = result.getMessage();
                        if (error == null)
                            error = "重置失败";
                        callback.onFailure(error, params.mIsReload);
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        };
    }

    /**
     * Both fields are public and are read only when fetchReset builds the request.
     */
    public static class ResetParams extends RequestParams {
        public String key;
        public String value;

        public ResetParams(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public interface ResetCallback extends Callback2 {
        void onSuccess(BaseBean<Object> data, boolean isReload);

        void onFailure(String msg, boolean logout);

        void onNetworkError();
    }
}
