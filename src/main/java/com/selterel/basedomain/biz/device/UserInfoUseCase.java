/*
 * Calls UserApi.loginWithCredentials with a user id and token and reports the UserInfoBean through
 * UserInfoCallback. createObservable fires onStart, then builds the request with the int 4, the
 * app version from AppConfig and a fixed string. createSubscriber maps the result to onSuccess or
 * onError. onStart therefore fires when the request is built, before any response can arrive.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class UserInfoUseCase extends RxUseCase<UserApi, UserInfoUseCase.UserInfoParams, UserInfoUseCase.UserInfoCallback, UserInfoBean> {

    @Inject
    public UserInfoUseCase(UserApi userApi) {
        super(userApi);
    }

    @Override
    public Observable<UserInfoBean> createObservable(UserInfoParams userInfoParams, UserInfoCallback callback) {
        // onStart runs while the observable is being built, before it is returned, so it comes
        // before onSuccess or onError. A null callback skips it.
        if (callback != null) {
            callback.onStart();
        }
        // The argument order is user id, 4, token, app version, then the string literal.
        return repository.loginWithCredentials(
                userInfoParams.userId,
                4,
                userInfoParams.token,
                AppConfig.AppInfo2.appVersion,
                "YOUR_PARTNER_ID"
        );
    }

    @Override
    public Subscriber<UserInfoBean> createSubscriber(UserInfoParams userInfoParams, final UserInfoCallback callback) {
        return new WeakSubscriber<UserInfoBean>() {
            @Override
            public void handleNext(UserInfoBean userInfoBean) {
                super.handleNext(userInfoBean);
                // The base handler has already seen the value when a null callback ends the method
                // here.
                if (callback == null) {
                    return;
                }
                if (userInfoBean != null) {
                    callback.onSuccess(userInfoBean);
                } else {
                    // A null bean becomes a new, unthrown NullPointerException, so onError gets a
                    // Throwable on this path too.
                    callback.onError(new NullPointerException());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback == null) {
                    return;
                }
                // Stream errors reach onError unchanged.
                callback.onError(throwable);
            }
        };
    }

    /**
     * onStart is called from createObservable, and the other two methods from the subscriber.
     */
    public interface UserInfoCallback extends Callback2 {
        void onStart();

        void onError(Throwable throwable);

        void onSuccess(UserInfoBean userInfoBean);
    }

    /**
     * There are no getters. createObservable reads the private fields directly, which Java allows
     * because this class is nested in the same outer class.
     */
    public static class UserInfoParams extends RequestParams {
        private String userId;
        private String token;

        public UserInfoParams(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }
    }
}
