/*
 * Runs one of two contact operations, chosen by the request type, and reports the boolean outcome
 * only to the log. queryUserData maps QUERY_USER to repository.checkContact on the user's uid and
 * SAVE_USER to repository.deleteImUser with the user. A missing user or any other type yields a
 * single false. The subscriber from newCallbackSubscriber logs the type and result and does not
 * call the callback.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * desc   : 联系人增删查处理
 */
public class ImUserDataUseCase extends RxUseCase<ImApi, ImUserDataUseCase.UserDataRequest, Callback2, Object> {

    @Inject
    public ImUserDataUseCase(ImApi repository) {
        super(repository);
    }

    @Override
    public Observable createObservable(UserDataRequest requestParams, Callback2 callback) {
        return queryUserData(requestParams, callback);
    }

    @Override
    public Subscriber createSubscriber(final UserDataRequest request, Callback2 callback) {
        return newCallbackSubscriber(request, callback);
    }

    /**
     * Every branch assigns an observable, so null is never returned. For example, type 2 with a
     * null user emits false without touching the repository.
     */
    public Observable<Boolean> queryUserData(UserDataRequest request, Callback2 callback) {
        int type = request.getType();
        ImUserInfoBean userInfoBean = request.getUser();
        Observable<Boolean> observable = null;
        // Unknown types such as 0 or 3 fall through to the default and emit false.
        switch (type) {
            case UserDataRequest.QUERY_USER:
                if (userInfoBean != null) {
                    int uid = userInfoBean.getUid();
                    observable = repository.checkContact(uid);
                } else {
                    observable = Observable.just(false);
                }
                break;
            case UserDataRequest.SAVE_USER:
                if (userInfoBean != null) {
                    observable = repository.deleteImUser(userInfoBean);
                } else {
                    observable = Observable.just(false);
                }
                break;
            default:
                observable = Observable.just(false);
                break;
        }
        return observable;
    }

    /**
     * Only handleNext is overridden. A successful query logs "ImUserDataUseCase==1|true", and a
     * null request logs an empty type in place of the number.
     */
    public Subscriber<Boolean> newCallbackSubscriber(final UserDataRequest request,
                                                     final Callback2 callback) {
        return new WeakSubscriber<Boolean>() {
            @Override
            public void handleNext(Boolean aBoolean) {
                super.handleNext(aBoolean);
                Logger2.debug("ImUserDataUseCase==" + (request != null ? request.getType() : "") + "|" + aBoolean);
            }
        };
    }

    /**
     * The type is fixed at construction and the user is set afterwards; queryUserData reads both
     * when the use case runs.
     */
    public static class UserDataRequest extends RequestParams {
        /**
         * 检查这个用户是否已经添加过
         */
        public static final int QUERY_USER = 1;
        /**
         * SAVE_USER selects the deleteImUser branch in queryUserData.
         */
        public static final int SAVE_USER = 2;
        /**
         * Any int is accepted here; values other than QUERY_USER and SAVE_USER lead to a plain
         * false result.
         */
        private int type;
        private ImUserInfoBean user;

        public UserDataRequest(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public ImUserInfoBean getUser() {
            return user;
        }

        public void setUser(ImUserInfoBean user) {
            this.user = user;
        }
    }
}
