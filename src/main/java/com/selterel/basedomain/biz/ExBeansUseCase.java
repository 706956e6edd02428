/*
 * Fetches an ExBeansInfo with no request input. Each result goes to ExBeansCallback.onSuccess, and
 * any stream error is passed unchanged to onError. The generic createObservable and
 * createSubscriber overrides cast the callback and delegate to the typed methods; params passes
 * through untouched.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ExBeansApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取兑换龙豆信息用例
 */
public class ExBeansUseCase extends RxUseCase<ExBeansApi, RequestParams, Callback2, Object>{
    @Inject
    public ExBeansUseCase(ExBeansApi exBeansApi) {
        super(exBeansApi);
    }

    public Observable<ExBeansInfo> requestExBeans(RequestParams params, final ExBeansCallback callback) {
        return repository.getExBeans();
    }

    /**
     * Both handlers call the WeakSubscriber base first and then the callback, but only when one
     * was supplied. A null callback therefore makes results and errors silent beyond the base
     * handling.
     */
    public Subscriber<ExBeansInfo> createSubscriber(RequestParams params, final ExBeansCallback callback) {
        return new WeakSubscriber<ExBeansInfo>() {
            @Override
            public void handleNext(ExBeansInfo exBeansInfo) {
                super.handleNext(exBeansInfo);
                if (callback != null) {
                    callback.onSuccess(exBeansInfo);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        // A callback of any other Callback2 type fails the cast with ClassCastException.
        return createSubscriber(params, (ExBeansCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestExBeans(params, (ExBeansCallback) callback);
    }

    public interface ExBeansCallback extends Callback2 {
        void onSuccess(ExBeansInfo exBeansInfo);

        void onError(Throwable throwable);
    }
}
