/*
 * The base class is parameterized with this class's own params and callback types. As a result,
 * createObservable and createSubscriber override it without casts, and the compiler rejects other
 * use cases' types. The request carries the ReqType and the phone number from the params. The
 * subscriber is a WeakSubscriber that also receives the callback at construction, and each event
 * ends in exactly one of the two callback methods.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a verification code request of the given type for a phone number through UserApi and turns
 * the server response into a SendVerifyCodeCallback call.
 */
public class SendVerifyCodeUseCase extends RxUseCase<UserApi, SendVerifyCodeUseCase.SendVerifyCodeParams, SendVerifyCodeUseCase.SendVerifyCodeCallback, BaseRsp> {

    @Inject
    public SendVerifyCodeUseCase(UserApi api) {
        super(api);
    }

    @Override
    public Observable<BaseRsp> createObservable(SendVerifyCodeParams params, SendVerifyCodeCallback callback) {
        // params must not be null; its type and phone are read directly.
        return repository.sendVerifyCode(params.getReqType(), params.getPhone());
    }

    @Override
    public Subscriber<BaseRsp> createSubscriber(final SendVerifyCodeParams params, final SendVerifyCodeCallback callback) {
        // The callback goes to the WeakSubscriber constructor as well as being captured by the
        // handlers below.
        return new WeakSubscriber<BaseRsp>(callback) {

            @Override
            public void handleNext(BaseRsp baseRsp) {
                super.handleNext(baseRsp);
                // The response is handled only after the base handler has run; if
                // ErrorUtils.isNull flags the callback, the result is dropped.
                if (ErrorUtils.isNull(callback)) return;
                if (baseRsp.isSuccess()){
                    callback.onSuccess();
                }else{
                    // A response that is not a success goes to onSendCodeFailure with the server's
                    // message, not to handleError.
                    callback.onSendCodeFailure(baseRsp.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // super.handleError runs before the null check, so the base handling happens even
                // when the callback is dropped.
                super.handleError(throwable);
                if (ErrorUtils.isNull(callback)) return;
                // Stream errors carry no server message, so the callback gets an empty string.
                callback.onSendCodeFailure("");
            }
        };
    }

    public static class SendVerifyCodeParams extends RequestParams {
        private ReqType reqType;
        private String  phone;

        /**
         * Neither value is checked; a null ReqType or phone is passed to sendVerifyCode unchanged.
         */
        public SendVerifyCodeParams(ReqType reqType, String phone) {
            this.reqType = reqType;
            this.phone = phone;
        }

        public ReqType getReqType() {
            return reqType;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * onSendCodeFailure gets the server's message for a rejected request and an empty string for a
     * stream error. A server message that is itself empty looks the same as a stream error.
     */
    public interface SendVerifyCodeCallback extends Callback2{

        void onSuccess();

        void onSendCodeFailure(String msg);
    }
}
