/*
 * Fetches the detail of one envelope from EnvelopeApi as an RxJava Observable and passes the
 * outcome to a callback the caller supplies. The base RxUseCase pairs createObservable, which
 * builds the request from Request.envelopeId, with createSubscriber. The subscriber sends each
 * emitted bean to onSuccess and turns any error into onEmpty.
 */
package com.selterel.basedomain.biz.envelope;

import com.selterel.basedomain.api.EnvelopeApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class DrawEnvelopeDetailUseCase extends RxUseCase<EnvelopeApi, DrawEnvelopeDetailUseCase.Request, DrawEnvelopeDetailUseCase.Callback2, DrawEnvelopeDetailBean> {

    @Inject
    public DrawEnvelopeDetailUseCase(EnvelopeApi repository) {
        super(repository);
    }

    /**
     * The id is passed straight to the repository. params must not be null, since its field is
     * read here.
     */
    @Override
    public Observable<DrawEnvelopeDetailBean> createObservable(final Request params, final Callback2 callback) {
        return repository.getEnvelopeDetail(params.envelopeId);
    }

    /**
     * A null callback is accepted. Results and errors still reach the WeakSubscriber base handlers
     * first, but nothing is forwarded.
     */
    @Override
    public Subscriber<DrawEnvelopeDetailBean> createSubscriber(final Request params, final Callback2 callback) {
        return new WeakSubscriber<DrawEnvelopeDetailBean>() {
            @Override
            public void handleNext(DrawEnvelopeDetailBean drawEnvelopeDetailBean) {
                super.handleNext(drawEnvelopeDetailBean);
                if (callback != null) {
                    callback.onSuccess(drawEnvelopeDetailBean);
                }
            }

            // The callback never receives the Throwable, so any failure shows up only as onEmpty.
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        };

    }

    public static class Request extends RequestParams {
        public int envelopeId;

        public Request(int envelopeId) {
            this.envelopeId = envelopeId;

        }
    }

    /**
     * Narrows the shared Callback2 contract to the two outcomes this use case can report.
     */
    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(DrawEnvelopeDetailBean object);

        void onEmpty();
    }
}
