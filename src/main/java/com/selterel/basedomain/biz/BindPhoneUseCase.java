/*
 * Verifies a phone number and code through UserApi.verifyCode and reports the outcome to the
 * nested Callback2. The observable built by bindPhone saves the phone in the user session as a
 * side step, and the subscriber from createBindSubscriber turns each response into onSuccess or
 * onFailure. Because doOnNext runs before the item reaches the subscriber, the session already
 * holds the new phone when onSuccess fires. The two overrides cast the generic params and callback
 * to the nested Params and Callback2, so any other type throws ClassCastException.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class BindPhoneUseCase extends RxUseCase<UserApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, BaseRsp> {
    @Override
    public Subscriber<BaseRsp> createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return createBindSubscriber((Params) params, (Callback2) callback);
    }

    @Override
    public Observable<BaseRsp> createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return bindPhone((Params) params, (Callback2) callback);
    }

    @Inject
    public BindPhoneUseCase(UserApi userApi) {
        super(userApi);
    }

    public Observable<BaseRsp> bindPhone(final Params params, final Callback2 callback) {
        return repository.verifyCode(params.getPhone(), params.getCode())
                .doOnNext(new Action1<BaseRsp>() {
                    @Override
                    public void call(BaseRsp baseRsp) {
                        handleResponse(baseRsp);
                    }

                    // store the phone number once a bind request succeeds
                    private void handleResponse(BaseRsp baseRsp) {
                        // The session is only updated for a successful BINDPHONE request. A
                        // successful response for any other ReqType, a failed response or a null
                        // response leaves it unchanged.
                        if (baseRsp != null && baseRsp.isSuccess() && params.getReqType() == ReqType.BINDPHONE) {
                            repository.getUserSession().setPhone(params.getPhone());
                        }
                    }
                });
    }

    public Subscriber<BaseRsp> createBindSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<BaseRsp>(callback) {
            @Override
            public void handleNext(BaseRsp baseRsp) {
                super.handleNext(baseRsp);
                // Nothing is reported without a callback.
                if (ErrorUtils.isNull(callback)) {
                    return;
                }
                // A non-success response is a business failure, so its error message is forwarded
                // instead of the phone and code.
                if (baseRsp.isSuccess()) {
                    callback.onSuccess(params.phone, params.code);
                } else {
                    callback.onFailure(baseRsp.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                if (ErrorUtils.isNull(callback)) {
                    return;
                }
                // Stream errors carry no server message, so the failure is reported with an empty
                // string.
                callback.onFailure("");
            }
        };
    }

    /**
     * Request values that are fixed at construction. reqType decides whether a success is stored
     * in the session, and phone and code go to verifyCode and come back through onSuccess.
     */
    public static class Params extends RequestParams {
        private ReqType reqType;
        private String phone;
        private String code;

        public Params(ReqType reqType, String phone, String code) {
            this.reqType = reqType;
            this.phone = phone;
            this.code = code;
        }

        public ReqType getReqType() {
            return reqType;
        }

        public String getPhone() {
            return phone;
        }

        public String getCode() {
            return code;
        }
    }

    public static interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        public void onSuccess(String phone, String code);

        public void onFailure(String msg);
    }
}
