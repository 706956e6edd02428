/*
 * Logs a user in on UserApi with the platform, uid, open id and access token from an
 * OauthUserInfo. Each returned UserInfoBean goes to the injected TaskListener and is then reported
 * through UserInfoCallback. The subscriber accepts a bean only if it has a non-empty pluID and
 * otherwise reports an error. The base-class hooks cast their arguments to UserInfoParams and
 * UserInfoCallback.
 */
package com.selterel.basedomain.biz.userinfo;

import android.text.TextUtils;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.login.data.OauthUserInfo;
import com.selterel.sputils.util.ErrorUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class UserInfoUseCase extends RxUseCase<UserApi, RequestParams, Callback2, Object> {

    /**
     * Receives every emitted bean through onUserLoaded before the subscriber sees it, including
     * null beans or beans without a pluID.
     */
    private TaskListener userInfoCache;

    @Inject
    public UserInfoUseCase(UserApi userApi, TaskListener userInfoCache) {
        super(userApi);
        this.userInfoCache = userInfoCache;
    }

    public Observable<UserInfoBean> getUserInfo(UserInfoParams requestParams, final UserInfoCallback callback) {
        // The params must carry a non-null OauthUserInfo, since it is dereferenced four times with
        // no check.
        return repository.loginWithPhone(requestParams.getOauthUserInfo().getPlatform(), requestParams.getOauthUserInfo().getUid(),
                requestParams.getOauthUserInfo().getOpenId(), requestParams.getOauthUserInfo().getAccessToken())
                .doOnNext(new Action1<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean userInfoBean) {
                        userInfoCache.onUserLoaded(userInfoBean);
                    }
                });
    }

    public Subscriber<UserInfoBean> createUserInfoSubscriber(UserInfoParams requestParams, final UserInfoCallback callback) {
        return new WeakSubscriber<UserInfoBean>(callback) {
            @Override
            public void handleNext(UserInfoBean userInfoBean) {
                super.handleNext(userInfoBean);
                if (!ErrorUtils.isNull(callback)) {
                    // A null bean, or one whose pluID is null or empty (TextUtils.isEmpty treats
                    // both alike), becomes onUserInfoError with a bare Exception.
                    if (userInfoBean == null

                            || (userInfoBean != null && TextUtils.isEmpty(userInfoBean.getPluID()))) {
                        callback.onUserInfoError(new Exception());
                    } else {
                        callback.onUserInfoLoaded(userInfoBean);
                    }
                }
            }

            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                // The stack trace is printed first, and then the callback gets the original
                // throwable.
                error.printStackTrace();

                if (!ErrorUtils.isNull(callback)) {
                    callback.onUserInfoError(error);
                }
            }

            @Override
            public void handleCompleted() {
                // Completion adds nothing beyond the superclass, so the callback learns the
                // outcome only through onUserInfoLoaded or onUserInfoError.
                super.handleCompleted();
            }
        };
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return getUserInfo((UserInfoParams) requestParams, (UserInfoCallback) callback);
    }

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        return createUserInfoSubscriber((UserInfoParams) requestParams, (UserInfoCallback) callback);
    }

    public interface UserInfoCallback extends Callback2 {
        void onUserInfoLoaded(UserInfoBean userInfoBean);

        void onUserInfoError(Throwable error);
    }

    public static class UserInfoParams extends RequestParams {
        public OauthUserInfo getOauthUserInfo() {
            return oauthUserInfo;
        }

        private OauthUserInfo oauthUserInfo;

        /**
         * Keeps the reference passed in; getUserInfo reads it four times per request.
         */
        public UserInfoParams(OauthUserInfo oauthUserInfo) {
            this.oauthUserInfo = oauthUserInfo;
        }
    }
}
