/*
 * Asks UserApi.sendBindCode to send a bind code for a phone number and reports the reply through a
 * BindAccountCallback. The work is split across RxUseCase's two hooks: createObservable builds the
 * request from BindAccountParams, and createSubscriber maps the outcome onto the callback. A
 * response is routed by its code, and a stream error goes to onBindCodeError.
 */
package com.selterel.basedomain.biz.account;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class BindAccountUseCase extends RxUseCase<UserApi, BindAccountUseCase.BindAccountParams, BindAccountUseCase.BindAccountCallback, AccountBaseRsp> {

    @Inject
    public BindAccountUseCase(UserApi userApi) {
        super(userApi);
    }

    @Override
    public Observable<AccountBaseRsp> createObservable(BindAccountParams bindAccountParams,
            BindAccountCallback callback) {

        // The fourth argument is the fixed string "4", sent with every request. The params supply
        // only the phone, device info and request type, and the callback is not used here.
        return repository.sendBindCode(
                bindAccountParams.phone,
                bindAccountParams.deviceInfo,
                bindAccountParams.reqType,
                "4");
    }

    @Override
    public Subscriber<AccountBaseRsp> createSubscriber(BindAccountParams bindAccountParams,
            final BindAccountCallback callback) {
        // Each call returns a new subscriber that closes over this call's callback.
        return new WeakSubscriber<AccountBaseRsp>() {
            @Override
            public void handleNext(AccountBaseRsp accountBaseRsp) {
                // The base handler runs before the null check, so it still sees the response when
                // no callback was given.
                super.handleNext(accountBaseRsp);
                // With no callback the response stops here, after the base handler.
                if (callback == null) {
                    return;
                }

                // Only code 0 reaches onBindCodeSent and only 206 reaches onRiskBlocked. Any other
                // code calls no callback at all, so the caller gets no reply.
                switch (accountBaseRsp.getCode()) {
                    //success
                    case 0:
                        callback.onBindCodeSent(accountBaseRsp);
                        break;
                    case 206:
                        callback.onRiskBlocked(accountBaseRsp);
                        break;
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback == null) {
                    return;
                }
                // Errors pass the raw throwable to onBindCodeError, unlike the response path.
                callback.onBindCodeError(throwable);
            }
        };
    }

    /**
     * The public fields are read directly by createObservable and passed on unchanged.
     */
    public static class BindAccountParams extends RequestParams {
        public String phone;
        public ReqType reqType;
        public AccountDeviceInfo deviceInfo;

        public BindAccountParams(String phone, ReqType reqType, AccountDeviceInfo deviceInfo) {
            this.phone = phone;
            this.reqType = reqType;
            this.deviceInfo = deviceInfo;
        }
    }

    /**
     * Per response or error, an implementation gets at most one of these three calls, chosen in
     * createSubscriber.
     */
    public interface BindAccountCallback extends Callback2 {
        void onBindCodeError(Throwable throwable);

        void onBindCodeSent(AccountBaseRsp accountBaseRsp);

        void onRiskBlocked(AccountBaseRsp<BindCheckInfo> accountBaseRsp);
    }
}
