/*
 * Gets the server time from LiveApi and delivers it as a long. createObservable maps the raw JSON
 * string through EntityMapper.convertServerTime. The subscriber overrides onNext and onError
 * directly, sending a non-null time to onSuccess and a null time or an error to onFailure. The
 * callback is called without a null check, so one must be supplied.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 服务器时间
 */

public class ServerTimeUseCase extends RxUseCase<LiveApi, RequestParams, ServerTimeUseCase.Callback2, Long> {

    private EntityMapper entityMapper;

    @Inject
    public ServerTimeUseCase(LiveApi liveApi, EntityMapper entityMapper) {
        super(liveApi);
        this.entityMapper = entityMapper;
    }

    @Override
    public Observable<Long> createObservable(RequestParams params, Callback2 callback) {
        return repository
                .getServerTime()
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String json) {
                        return entityMapper.convertServerTime(json);
                    }
                });
    }

    @Override
    public Subscriber<Long> createSubscriber(RequestParams params, final Callback2 callback) {
        return new WeakSubscriber<Long>() {
            @Override
            public void onNext(Long serverTime) {
                super.onNext(serverTime);
                // onSuccess takes a primitive long, so this check has to run before the call to
                // avoid unboxing null; a null time reaches onFailure with a null exception.
                if (serverTime != null) {
                    callback.onSuccess(serverTime);
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }
        };
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(long serverTime);

        void onFailure(Throwable exception);
    }
}
