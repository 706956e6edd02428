/*
 * Resets a password through UserApi.resetPassword and maps the BaseRsp reply onto a two-method
 * callback. The base class calls the generic overrides, which cast to the nested Params and
 * Callback2 and forward to buildObservable and buildSubscriber. The subscriber is a WeakSubscriber
 * that is also given the callback at construction. It reports onSuccess only when the response
 * says so; a response that is not successful and any stream error both end in onFailure.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Submits a password change through UserApi, passing the Params key and value in that order.
 */
public class ResetPasswordUseCase extends RxUseCase<UserApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        // These casts throw ClassCastException if another use case's Params or Callback2 is
        // passed.
        return buildSubscriber((Params) requestParams, (Callback2) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildObservable((Params) requestParams, (Callback2) callback2);
    }

    @Inject
    public ResetPasswordUseCase(UserApi userApi) {
        super(userApi);
    }

    /**
     * The callback argument is not used; only the key and the value reach the API.
     */
    public Observable<BaseRsp> buildObservable(Params params, Callback2 callback2) {
        return repository.resetPassword(params.getKey(), params.getValue());
    }

    public Subscriber<BaseRsp> buildSubscriber(final Params params, final Callback2 callback) {
        // The callback is handed to the WeakSubscriber constructor as well as captured by the
        // handlers below.
        Subscriber<BaseRsp> subscriber = new WeakSubscriber<BaseRsp>(callback) {
            @Override
            public void handleNext(final BaseRsp baseRsp) {
                super.handleNext(baseRsp);
                if (!ErrorUtils.isNull(callback)) {
                    // A response that arrives but is not successful reports the server's own error
                    // message.
                    if (baseRsp.isSuccess()) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(baseRsp.getErrorMsg());
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (!ErrorUtils.isNull(callback)) {
                    // Transport or stream errors also go to onFailure, with an empty message, so
                    // callers handle a single failure path.
                    callback.onFailure("");
                }
            }
        };
        return subscriber;
    }

    public static class Params extends RequestParams {
        private String key;
        private String value;

        /**
         * Key and value are stored as given and sent in this order; neither is checked.
         */
        public Params(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * This nested name shadows the shared Callback2, so the base type is written with its package
     * throughout this file.
     */
    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSuccess();

        void onFailure(String errorMsg);
    }
}
