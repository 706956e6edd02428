/*
 * Fetches a gift envelope from EnvelopeApi by index as an RxJava Observable and relays the outcome
 * to a callback. The base RxUseCase joins createObservable, which issues the call, with
 * createSubscriber. The subscriber's WeakSubscriber forwards each bean to onSuccess and reports
 * any error as onEmpty.
 */
package com.selterel.basedomain.biz.envelope;

import com.selterel.basedomain.api.EnvelopeApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GiftEnvelopeUseCase extends RxUseCase<EnvelopeApi, GiftEnvelopeUseCase.Request, GiftEnvelopeUseCase.Callback2, GiftEnvelopeBean> {

    @Inject
    public GiftEnvelopeUseCase(EnvelopeApi repository) {
        super(repository);
    }

    /**
     * Only Request.index is sent to the repository. A null params throws here.
     */
    @Override
    public Observable<GiftEnvelopeBean> createObservable(final Request params, final Callback2 callback) {
        return repository.getEnvelope(params.index);
    }

    /**
     * Each handler first calls the WeakSubscriber base, then forwards to the callback only when
     * one was given.
     */
    @Override
    public Subscriber<GiftEnvelopeBean> createSubscriber(final Request params, final Callback2 callback) {
        return new WeakSubscriber<GiftEnvelopeBean>() {
            @Override
            public void handleNext(GiftEnvelopeBean giftEnvelopeBean) {
                super.handleNext(giftEnvelopeBean);
                if (callback != null) {
                    callback.onSuccess(giftEnvelopeBean);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // The error itself is not passed on. Callers see a failed fetch only as onEmpty.
                super.handleError(throwable);
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        };

    }

    public static class Request extends RequestParams {
        public int index;
        public String name;

        public Request(int index, String name) {
            this.index = index;
            this.name = name;
        }

    }

    /**
     * Specialises the shared Callback2 with this use case's success and empty outcomes.
     */
    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(GiftEnvelopeBean object);

        void onEmpty();
    }
}
