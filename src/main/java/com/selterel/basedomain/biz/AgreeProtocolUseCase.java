package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.utils.span.LogUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends the agreement through UserApi. Any emitted value counts as agreement and any error as refusal;
 * params are ignored.
 */
public class AgreeProtocolUseCase extends RxUseCase<UserApi, RequestParams, AgreeProtocolUseCase.AgreeProtocolCallback, String> {

    @Inject
    public AgreeProtocolUseCase(UserApi api) {
        super(api);
    }

    @Override
    public Observable<String> createObservable(RequestParams params, AgreeProtocolCallback callback) {
        return repository.agreeUserAgreement();
    }

    @Override
    public Subscriber<String> createSubscriber(RequestParams params, final AgreeProtocolCallback callback) {
        return new WeakSubscriber<String>(callback) {

            @Override
            public void handleNext(String s) {
                super.handleNext(s);
                // The reply string is not handed to the callback, only the fact that one arrived.
                LogUtil.d("XYZ  用户已同意当前协议");
                if (callback != null) callback.onAgree();
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                // Every error, including a network failure, is reported as onDisagree.
                if (callback != null) callback.onDisagree();
            }

        };
    }

    public interface AgreeProtocolCallback extends Callback2 {

        void onAgree();

        void onDisagree();

    }
}
