/*
 * Sends a phone number and device info to UserApi.checkBind and reports the reply through
 * BindPhoneCheckCallback. createObservable logs a tagged line and builds the request from
 * BindPhoneCheckParams. createSubscriber turns each emitted value or error into one of the two
 * callback methods. The result type keeps the BindCheckInfo payload, so onSuccess hands callers
 * the typed response.
 */
package com.selterel.basedomain.biz.account;

import android.util.Log;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 检查手机是否已经被绑定
 */
public class BindPhoneCheckUseCase extends RxUseCase<UserApi, BindPhoneCheckUseCase.BindPhoneCheckParams, BindPhoneCheckUseCase.BindPhoneCheckCallback, AccountBaseRsp<BindCheckInfo>> {

    @Inject
    public BindPhoneCheckUseCase(UserApi userApi) {
        super(userApi);
    }

    @Override
    public Observable<AccountBaseRsp<BindCheckInfo>> createObservable(BindPhoneCheckParams params, BindPhoneCheckCallback callback) {
        // Asks the server whether the phone is already bound, sending the device info with it.
        Log.i("LHD", "BindPhoneCheckUseCase \u68c0\u67e5\u7ed1\u5b9a\u624b\u673a");
        return repository.checkBind(params.phone, params.deviceInfo);
    }

    @Override
    public Subscriber<AccountBaseRsp<BindCheckInfo>> createSubscriber(final BindPhoneCheckParams params, final BindPhoneCheckCallback callback) {
        // Any non-null response goes to onSuccess whatever its code, so callers must read the
        // result themselves. A null response or any error goes to onFailure.
        return new WeakSubscriber<AccountBaseRsp<BindCheckInfo>>() {
            @Override
            public void handleNext(AccountBaseRsp<BindCheckInfo> bindCheckInfoAccountBaseRsp) {
                // The base handler runs first, so it sees every response even when the callback is
                // null and the method returns early.
                super.handleNext(bindCheckInfoAccountBaseRsp);
                if (callback == null) {
                    return;
                }
                if (bindCheckInfoAccountBaseRsp != null) {
                    callback.onSuccess(bindCheckInfoAccountBaseRsp);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback == null) {
                    return;
                }
                // onFailure takes no argument, so the throwable reaches only the base handler, not
                // the caller.
                callback.onFailure();
            }
        };
    }

    /**
     * Both public fields go to checkBind unchanged, with phone first and device info second.
     */
    public static class BindPhoneCheckParams extends RequestParams {
        public String phone;
        public AccountDeviceInfo deviceInfo;

        public BindPhoneCheckParams(String phone, AccountDeviceInfo deviceInfo) {
            this.phone = phone;
            this.deviceInfo = deviceInfo;
        }
    }

    /**
     * When a callback is set, each handleNext or handleError call fires exactly one of these two
     * methods.
     */
    public interface BindPhoneCheckCallback extends Callback2 {
        void onSuccess(AccountBaseRsp<BindCheckInfo> bindCheckInfoAccountBaseRsp);

        void onFailure();
    }
}
