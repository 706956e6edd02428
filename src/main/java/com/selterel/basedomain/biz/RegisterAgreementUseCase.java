/*
 * Fetches the register agreement from the inherited repository and reports it through a one-method
 * callback. buildObservable ignores its arguments and returns repository.getRegisterAgreement().
 * buildSubscriber passes a non-null result to onResult. On error it only prints the stack trace,
 * so the callback never hears of a failure. The generic createSubscriber and createObservable cast
 * their arguments to the nested Params and Callback2.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.RegisterAgreementBean;
import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.utils.span.LogUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class RegisterAgreementUseCase extends RxUseCase<UserApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildSubscriber((Params) requestParams, (Callback2) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildObservable((Params) requestParams, (Callback2) callback2);
    }

    @Inject
    public RegisterAgreementUseCase(UserApi userApi) {
        super(userApi);
    }

    public Observable<RegisterAgreementBean> buildObservable(Params params, Callback2 callback2) {
        return repository.getRegisterAgreement();
    }

    public Subscriber<RegisterAgreementBean> buildSubscriber(final Params params, final Callback2 callback) {
        Subscriber<RegisterAgreementBean> subscriber = new WeakSubscriber<RegisterAgreementBean>() {
            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                e.printStackTrace();
            }

            @Override
            public void handleNext(RegisterAgreementBean registerAgreementBean) {
                super.handleNext(registerAgreementBean);
                // A null bean is dropped silently; the callback is called only with a real value.
                if (callback != null && registerAgreementBean != null) {
                    callback.onResult(registerAgreementBean);
                }
                // Logged on every delivery, including a null bean, which string concatenation
                // renders as the text null.
                LogUtil.log( registerAgreementBean+"----bean");
            }
        };
        return subscriber;
    }


    /**
     * Carries no data; it gives createSubscriber and createObservable a type to cast to.
     */
    public static class Params extends RequestParams {
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onResult(RegisterAgreementBean registerAgreementBean);
    }
}
