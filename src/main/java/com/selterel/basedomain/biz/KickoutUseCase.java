/*
 * Fetches the kick-out list from the user API and hands each response to a KickoutCallback.
 * fetchKickouts passes the repository stream through NonNullFilter and an identity map.
 * applySchedulers replaces the base scheduling: it subscribes on the IO scheduler and delivers on
 * the Android main thread. The subscriber reports success with the response and failure with null,
 * so the callback hears back on both paths.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.KickoutResp;
import com.selterel.basedomain.rx.NonNullFilter;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KickoutUseCase extends RxUseCase<UserApi, RequestParams, KickoutUseCase.KickoutCallback, KickoutResp> {
    @Inject
    public KickoutUseCase(UserApi userRepository) {
        super(userRepository);
    }

    @Override
    public Observable<KickoutResp> createObservable(RequestParams requestParams, KickoutCallback kickoutCallback) {
        return fetchKickouts(requestParams, kickoutCallback);
    }

    @Override
    public Subscriber<KickoutResp> createSubscriber(RequestParams requestParams, KickoutCallback kickoutCallback) {
        return buildSubscriber(requestParams, kickoutCallback);
    }

    public Observable<KickoutResp> fetchKickouts(RequestParams params, KickoutCallback callback) {
        return repository.getKickoutList()
                .filter(new NonNullFilter<>())
                .map(new Func1<KickoutResp, KickoutResp>() {
                    @Override
                    public KickoutResp call(KickoutResp kickoutBeen) {
                        return mapKickout(kickoutBeen);
                    }
                    // Identity mapping; the response passes through unchanged.
                    public KickoutResp mapKickout(KickoutResp kickoutBeen) {
                        return kickoutBeen;
                    }
                });
    }

    @Override
    public Observable.Transformer<KickoutResp, KickoutResp> applySchedulers() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return schedule((Observable<KickoutResp>) observable);
            }

            public Observable<KickoutResp> schedule(Observable<KickoutResp> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }

    public Subscriber<KickoutResp> buildSubscriber(RequestParams requestParams, final KickoutCallback callback) {
        // The callback is handed to WeakSubscriber and is also captured directly by the overrides
        // below.
        return new WeakSubscriber<KickoutResp>(callback) {
            @Override
            public void handleNext(KickoutResp kickoutResp) {
                super.handleNext(kickoutResp);
                if (callback != null) {
                    callback.onKickoutResult(kickoutResp);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                // Null is the failure signal, so callers must treat a null KickoutResp as an
                // error.
                if (callback != null)
                    callback.onKickoutResult(null);
                throwable.printStackTrace();
            }
        };
    }


    public interface KickoutCallback extends Callback2 {
        void onKickoutResult(KickoutResp kickoutUserBeen);
    }
}
