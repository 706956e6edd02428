/*
 * Sends a phone number and a code through UserApi.resetPassword and reports the outcome through
 * CodeCheckCallback. createSubscriber reads the BaseRsp and picks between onSuccess and onError. A
 * server-side failure and a stream error both end in onError, but only the first carries text from
 * the server.
 */
package com.selterel.basedomain.biz.account;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class CodeCheckUseCase extends RxUseCase<UserApi, CodeCheckUseCase.CodeCheckParams, CodeCheckUseCase.CodeCheckCallback, BaseRsp> {

    @Inject
    public CodeCheckUseCase(UserApi userApi) {
        super(userApi);
    }

    @Override
    public Observable<BaseRsp> createObservable(CodeCheckParams codeCheckParams, CodeCheckCallback callback) {
        // Phone and code go to resetPassword.
        return repository.resetPassword(codeCheckParams.getPhone(), codeCheckParams.getCode());
    }

    @Override
    public Subscriber<BaseRsp> createSubscriber(CodeCheckParams codeCheckParams, final CodeCheckCallback callback) {
        // The callback is handed to the WeakSubscriber constructor, and it is also captured for
        // the handlers below.
        return new WeakSubscriber<BaseRsp>(callback) {
            @Override
            public void handleNext(BaseRsp baseRsp) {
                super.handleNext(baseRsp);
                // The base handler has already run at this point, so it sees the response even
                // when this check returns early.
                if (ErrorUtils.isNull(callback)) {
                    return;
                }
                // isSuccess picks the branch. On failure the message comes from getErrorMsg, so
                // callers get the server's text.
                if (baseRsp.isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onError(baseRsp.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (ErrorUtils.isNull(callback)) {
                    return;
                }
                // The throwable is not passed on. onError receives the literal "" instead.
                callback.onError("");
            }
        };
    }

    public interface CodeCheckCallback extends Callback2 {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * The fields are private and have getters only, so the values are fixed at construction.
     */
    public static class CodeCheckParams extends RequestParams {
        private String phone;
        private String code;

        public CodeCheckParams(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }

        public String getPhone() {
            return phone;
        }

        public String getCode() {
            return code;
        }
    }
}
