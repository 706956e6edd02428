/*
 * Polls the in-station message API for one message type. poll emits a tick immediately and then
 * every three minutes, and each tick starts a new getMessageContent request; the resulting strings
 * are merged into one stream. The subscriber passes each string to WeakSubscriber's own onNext and
 * never uses the callback. execute calls the base unsubscribe before the base execute.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InStationApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PollUseCase extends RxUseCase<InStationApi, PollUseCase.PollRequest, Callback2, String> {

    @Inject
    public PollUseCase(InStationApi inStationApi) {
        super(inStationApi);
    }

    @Override
    public Observable<String> createObservable(PollRequest request, Callback2 callback) {
        return poll(request, callback);
    }

    @Override
    public Subscriber createSubscriber(PollRequest request, Callback2 callback) {
        return buildSubscriber(request, callback);
    }

    public Observable<String> poll(final PollRequest request, Callback2 callback) {
        // The interval never completes on its own, so polling continues until the subscription is
        // dropped.
        return Observable.interval(0, 3, TimeUnit.MINUTES)
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(Long aLong) {
                        return fetchContent(aLong);
                    }

                    public Observable<String> fetchContent(Long aLong) {
                        // The tick count is ignored; every request uses the same request.type.
                        return repository.getMessageContent(request.type);
                    }
                });
    }


    public Subscriber<String> buildSubscriber(PollRequest request, Callback2 callback) {
        return new WeakSubscriber<String>() {
            @Override
            public void onNext(String list) {
                deliver(list);
            }

            public void deliver(String list) {
                super.onNext(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
    }

    @Override
    public void execute(PollRequest request, Callback2 callback) {
        // Called before the base execute, so whatever the base unsubscribe releases is gone before
        // a new interval stream starts.
        unsubscribe();
        super.execute(request, callback);
    }

    public static class PollRequest extends RequestParams {
        private int type;

        public PollRequest(int type) {
            this.type = type;
        }
    }
}
