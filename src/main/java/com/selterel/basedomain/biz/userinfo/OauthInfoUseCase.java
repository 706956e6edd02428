/*
 * Fetches OAuth user info for a user id from UserApi and reports it through OauthInfoCallback.
 * onStart fires while the stream is built, onOauthInfoLoaded fires for each item, and
 * onOauthInfoError fires on failure and, with a null cause, on completion. The callback is handed
 * to the WeakSubscriber constructor and is also captured by the overrides. The base-class hooks
 * cast their arguments to OauthInfoParams and OauthInfoCallback.
 */
package com.selterel.basedomain.biz.userinfo;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.login.data.OauthUserInfo;
import com.selterel.sputils.util.ErrorUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class OauthInfoUseCase extends RxUseCase<UserApi, RequestParams, Callback2, Object> {

    @Inject
    public OauthInfoUseCase(UserApi userApi) {
        super(userApi);
    }

    public Observable<OauthUserInfo> getOauthInfo(OauthInfoParams requestParams, final OauthInfoCallback callback) {
        // onStart is called synchronously while the Observable is being built, not when it is
        // subscribed.
        if (callback != null)
            callback.onStart();
        // userId is private in the nested params class but readable here, as Java allows for an
        // enclosing class.
        return repository.getOauthUserInfo(requestParams.userId);
    }

    public Subscriber<OauthUserInfo> createOauthInfoSubscriber(OauthInfoParams requestParams, final OauthInfoCallback callback) {
        return new WeakSubscriber<OauthUserInfo>(callback) {
            @Override
            public void handleNext(OauthUserInfo oauthUserInfo) {
                super.handleNext(oauthUserInfo);
                if (!ErrorUtils.isNull(callback))
                    callback.onOauthInfoLoaded(oauthUserInfo);
            }

            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                if (!ErrorUtils.isNull(callback))
                    callback.onOauthInfoError(error);
            }

            @Override
            public void handleCompleted() {
                super.handleCompleted();
                // completion is also reported through the error callback, with no cause
                if (!ErrorUtils.isNull(callback)) {
                    callback.onOauthInfoError(null);
                }
            }

        };
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return getOauthInfo((OauthInfoParams) requestParams, (OauthInfoCallback) callback);
    }

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        return createOauthInfoSubscriber((OauthInfoParams) requestParams, (OauthInfoCallback) callback);
    }

    public interface OauthInfoCallback extends Callback2 {
        void onStart();

        void onOauthInfoLoaded(OauthUserInfo oauthUserInfo);

        void onOauthInfoError(Throwable e);
    }

    public static class OauthInfoParams extends RequestParams {
        private int userId;

        public OauthInfoParams(int userId) {
            this.userId = userId;
        }
    }
}
