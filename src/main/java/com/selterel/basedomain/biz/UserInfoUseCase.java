/*
 * Loads the current user's info for a room. loadUser always fetches from the user API; for VIP
 * requests it also merges in the user saved in the session, but only while firstLoad is true. The
 * fetch adjusts certain avatar URLs, waits before subscribing (500 ms on the first load, 200 ms
 * afterwards) and saves the result to the session for one room id. firstLoad is shared state: it
 * is read when the stream is built and cleared by the subscriber once a first value reaches a
 * callback. After that, later executions skip the session copy and use the shorter delay.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.rx.NonNullFilter;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用户业务处理
 */
public class UserInfoUseCase extends RxUseCase<UserApi, UserInfoUseCase.UserInfoRequest, UserInfoUseCase.UserInfoCallback, UserInfoBean> {

    /**
     * Cleared only in handleNext, when a non-null callback receives a value; a failed first load
     * leaves it true.
     */
    private boolean firstLoad = true;

    @Inject
    public UserInfoUseCase(UserApi userRepository) {
        super(userRepository);
    }

    @Override
    public Observable<UserInfoBean> createObservable(UserInfoRequest request, UserInfoCallback callback) {
        return loadUser(request, callback);
    }

    @Override
    public Subscriber<UserInfoBean> createSubscriber(UserInfoRequest request, UserInfoCallback callback) {
        return buildSubscriber(request, callback);
    }

    /**
     * 在进入直播间时 用户相关业务
     */
    public Observable<UserInfoBean> loadUser(UserInfoRequest request, UserInfoCallback callback) {
        // With isVip and firstLoad both true, the saved user is emitted at subscription and the
        // fetched one only after the 500 ms delay, so onUserInfo is called twice.
        return request.isVip ?
                Observable.merge(loadUserInfo(firstLoad), fetchUserInfo(request))
                : fetchUserInfo(request);
    }

    private Observable<UserInfoBean> loadUserInfo(final boolean shouldLoad) {
        return Observable.create(new Observable.OnSubscribe<UserInfoBean>() {
            @Override
            public void call(Subscriber<? super UserInfoBean> subscriber) {
                // shouldLoad is a copy of firstLoad taken when loadUser ran; it is not re-read at
                // subscription.
                if (!shouldLoad) {
                    subscriber.onCompleted();
                    return;
                }
                try {
                    subscriber.onNext(repository.getUserSession().getUserInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }

    private Observable<UserInfoBean> fetchUserInfo(final UserInfoRequest request) {
        return repository.getUserInfo(request.roomId)
                .filter(new NonNullFilter<>())
                .map(new Func1<UserInfoBean, UserInfoBean>() {
                    @Override
                    public UserInfoBean call(UserInfoBean userInfoBean) {
                        return fixAvatarSize(userInfoBean);
                    }

                    public UserInfoBean fixAvatarSize(UserInfoBean userInfoBean) {
                        String url = userInfoBean.getAvatar();
                        // Only avatars with this host prefix are changed: the last two characters
                        // are replaced with "100", so a URL ending in "/40" ends in "/100".
                        if (!TextUtils.isEmpty(url) && url.startsWith("http://q.qlogo.cn")) {
                            url = url.substring(0, url.length() - 2) + "100";
                            userInfoBean.setAvatar(url);
                        }
                        return userInfoBean;
                    }
                })
                .delaySubscription(firstLoad ? 500 : 200, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean userInfoBean) {
                        updateCachedUser(userInfoBean);
                    }

                    // This runs in doOnNext, so the session is updated before the value reaches
                    // the subscriber.
                    public void updateCachedUser(UserInfoBean userBean) {
                        // the user is cached only for this one room id
                        if (request.roomId == 49038) {
                            repository.getUserSession().saveUserInfo(userBean);
                        }
                    }
                });
    }

    /**
     * Subscribes on IO and delivers on the main thread with delayError true, so an error does not
     * drop a value already queued ahead of it.
     */
    @Override
    public Observable.Transformer<UserInfoBean, UserInfoBean> applySchedulers() {
        return new Observable.Transformer<UserInfoBean, UserInfoBean>() {

            @Override
            public Observable<UserInfoBean> call(Observable<UserInfoBean> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }

    public Subscriber<UserInfoBean> buildSubscriber(UserInfoRequest request, final UserInfoCallback callback) {
        return new WeakSubscriber<UserInfoBean>(callback) {
            @Override
            public void handleNext(UserInfoBean userInfo) {
                super.handleNext(userInfo);
                if (callback != null) {
                    callback.onUserInfo(userInfo);
                    // Only the first delivered value flips the flag; later values leave it false.
                    if (firstLoad)
                        firstLoad = false;
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                throwable.printStackTrace();
            }
        };
    }

    public static class UserInfoRequest extends RequestParams {
        int roomId;
        boolean isVip;

        public UserInfoRequest(int roomId, boolean isVip) {
            this.roomId = roomId;
            this.isVip = isVip;
        }
    }

    public interface UserInfoCallback extends Callback2 {
        void onUserInfo(UserInfoBean userInfoBean);
    }
}
