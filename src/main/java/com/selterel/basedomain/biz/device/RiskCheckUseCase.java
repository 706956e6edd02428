/*
 * Sends device info and a phone number to UserApi.checkRisk and reports the RiskBean response
 * through RiskCheckCallback. createObservable adds two fixed values, a string literal and the int
 * 4, to the two params. createSubscriber sends any non-null response to onSuccess, and a null
 * response or a stream error to onError.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.RiskBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class RiskCheckUseCase extends RxUseCase<UserApi, RiskCheckUseCase.RiskCheckParams, RiskCheckUseCase.RiskCheckCallback, AccountBaseRsp<RiskBean>> {

    @Inject
    public RiskCheckUseCase(UserApi userApi) {
        super(userApi);
    }

    @Override
    public Observable<AccountBaseRsp<RiskBean>> createObservable(RiskCheckParams riskCheckParams, RiskCheckCallback callback) {
        // The argument order is device info, the string literal, 4, then phone, so the params fill
        // only the first and last slots.
        return repository.checkRisk(riskCheckParams.deviceInfo,
                "YOUR_PARTNER_ID", 4,
                riskCheckParams.phone
        );
    }

    @Override
    public Subscriber<AccountBaseRsp<RiskBean>> createSubscriber(RiskCheckParams riskCheckParams, final RiskCheckCallback callback) {
        return new WeakSubscriber<AccountBaseRsp<RiskBean>>() {
            @Override
            public void handleNext(AccountBaseRsp<RiskBean> riskBeanAccountBaseRsp) {
                // The base handler runs first, so it sees every response even when no callback is
                // set.
                super.handleNext(riskBeanAccountBaseRsp);
                if (callback == null) {
                    return;
                }
                // onSuccess fires for any non-null response whatever its code, so callers must
                // inspect the RiskBean themselves.
                if (riskBeanAccountBaseRsp != null) {
                    callback.onSuccess(riskBeanAccountBaseRsp);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback == null) {
                    return;
                }
                // onError takes no argument, so the throwable reaches only the base handler.
                callback.onError();
            }
        };
    }

    /**
     * When a callback is set, each emitted value or error fires exactly one of these methods.
     */
    public interface RiskCheckCallback extends Callback2 {
        void onSuccess(AccountBaseRsp<RiskBean> riskBeanAccountBaseRsp);

        void onError();
    }

    /**
     * createObservable reads these public fields directly.
     */
    public static class RiskCheckParams extends RequestParams {
        public AccountDeviceInfo deviceInfo;
        public String phone;

        public RiskCheckParams(AccountDeviceInfo deviceInfo, String phone) {
            this.deviceInfo = deviceInfo;
            this.phone = phone;
        }
    }
}
