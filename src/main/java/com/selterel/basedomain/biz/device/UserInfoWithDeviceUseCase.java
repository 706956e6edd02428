/*
 * Calls UserApi.registerAccount with a user id, token, sign and device info, and reports the
 * UserInfoBean through UserInfoWithDeviceCallback. createObservable fires onStart first, then
 * builds the request, adding the int 4, a fixed string and the app version from AppConfig.
 * createSubscriber maps a non-null bean to onSuccess, and a null bean or a stream error to
 * onError. The flow matches UserInfoUseCase apart from the endpoint and the extra sign and device
 * info arguments.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class UserInfoWithDeviceUseCase extends RxUseCase<UserApi, UserInfoWithDeviceUseCase.UserInfoWithDeviceParams, UserInfoWithDeviceUseCase.UserInfoWithDeviceCallback, UserInfoBean> {

    @Inject
    public UserInfoWithDeviceUseCase(UserApi userApi) {
        super(userApi);
    }

    @Override
    public Observable<UserInfoBean> createObservable(UserInfoWithDeviceParams userInfoParams, UserInfoWithDeviceCallback callback) {
        // onStart fires while the request is being built, ahead of any subscriber call. It is
        // skipped when the callback is null.
        if (callback != null) {
            callback.onStart();
        }
        // The argument order is user id, 4, token, string literal, sign, app version, device info.
        // The literal sits before sign here, while in loginWithCredentials it comes last.
        return repository.registerAccount(
                userInfoParams.getUserId(),
                4,
                userInfoParams.getToken(),
                "YOUR_PARTNER_ID",
                userInfoParams.getSign(),
                AppConfig.AppInfo2.appVersion,
                userInfoParams.getDeviceInfo()
        );
    }

    @Override
    public Subscriber<UserInfoBean> createSubscriber(UserInfoWithDeviceParams userInfoParams,
            final UserInfoWithDeviceCallback callback) {
        return new WeakSubscriber<UserInfoBean>() {
            @Override
            public void handleNext(UserInfoBean userInfoBean) {
                // The base handler runs before the callback check, so it sees every bean.
                super.handleNext(userInfoBean);
                if (callback == null) {
                    return;
                }
                if (userInfoBean != null) {
                    callback.onSuccess(userInfoBean);
                } else {
                    // A null bean is reported as a new, unthrown NullPointerException, so onError
                    // always gets a Throwable from this path.
                    callback.onError(new NullPointerException());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback == null) {
                    return;
                }
                // The original throwable is passed on unchanged.
                callback.onError(throwable);
            }
        };
    }

    /**
     * This has the same shape as UserInfoCallback but is a separate type, so one implementation
     * serves both only if it implements both interfaces.
     */
    public interface UserInfoWithDeviceCallback extends Callback2 {
        void onStart();

        void onError(Throwable throwable);

        void onSuccess(UserInfoBean userInfoBean);
    }

    /**
     * The fields are private with getters and no setters. The constructor takes them in the order
     * userId, token, sign, deviceInfo.
     */
    public static class UserInfoWithDeviceParams extends RequestParams {
        private String userId;
        private String token;
        private String sign;
        private AccountDeviceInfo deviceInfo;

        public AccountDeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getSign() {
            return sign;
        }

        public UserInfoWithDeviceParams(String userId, String token, String sign,
                AccountDeviceInfo deviceInfo) {
            this.userId = userId;
            this.token = token;
            this.sign = sign;
            this.deviceInfo = deviceInfo;
        }
    }
}
