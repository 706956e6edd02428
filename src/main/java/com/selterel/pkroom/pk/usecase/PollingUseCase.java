/*
 * Requests a room's online count on a fixed interval and relays each count to a PollingCallback.
 * The base class hooks hand off to pollOnlineCount for the stream and to the createObservable
 * overload for the subscriber. Each interval tick starts a repository request through flatMap. A
 * failed request becomes an empty result, so one failure yields no count but keeps the interval
 * running.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.CountRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Polls the room's online count every 30 seconds until the subscription is disposed.
 */
public class PollingUseCase extends BasePresenter2<CountRepository, PollingUseCase.PollingParams, PollingUseCase.PollingCallback, Integer> {

    public static class PollingParams extends RequestParams {
        public int roomId;

        public PollingParams(int roomId) {
            this.roomId = roomId;
        }
    }


    public interface PollingCallback extends RequestCallback {
        void onSuccess(int onlineCount);

        void onError(Throwable error);
    }

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        return pollOnlineCount((PollingParams) params, (PollingCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        // As in the other use cases, the casts select the overload that builds the subscriber
        // rather than the Observable-returning override.
        return createObservable((PollingParams) params, (PollingCallback) callback);
    }

    public Observable<Integer> pollOnlineCount(final PollingParams params, PollingCallback callback) {
        // 每30秒轮询一次
        return Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Long aLong) throws Exception {
                        // Because of flatMap, a slow request is not cancelled by the next tick and
                        // responses may overlap. A failed request is skipped, so it does not end
                        // the polling; the next tick fetches again.
                        return ((CountRepository)model).getOnlineCount(params.roomId).onErrorResumeNext(Observable.<Integer>empty());
                    }
                });
    }

    /**
     * Builds the subscriber that relays each polled count. Despite its name, it returns a
     * LoggingSubscriber, not an Observable.
     */
    public LoggingSubscriber<Integer> createObservable(final PollingParams params, final PollingCallback callback) {
        return new LoggingSubscriber<Integer>() {
            @Override
            public void onNext(Integer onlineCount) {
                super.onNext(onlineCount);
                if (callback != null) {
                    callback.onSuccess(onlineCount);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Per-request failures are swallowed upstream, so this runs only for errors raised
                // outside getOnlineCount, and it ends the polling.
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

}
