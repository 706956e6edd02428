/*
 * Builds the heartbeat request for a PK through BasePresenter2. sendHeartbeat asks PkRepository
 * with the PK id from HeartbeatParams, and the subscriber built by createCallbacks passes only
 * failures on to a HeartbeatCallback. The String reply is left to LoggingSubscriber.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;

import io.reactivex.Observable;

/**
 * Sends the PK heartbeat for a PK id given as a String.
 */
public class PkHeartbeatUseCase extends BasePresenter2<PkRepository, PkHeartbeatUseCase.HeartbeatParams, PkHeartbeatUseCase.HeartbeatCallback, String> {

    public static class HeartbeatParams extends RequestParams {
        /**
         * Forwarded to the repository unchanged; nothing here checks it for null or empty.
         */
        public String pkId;

        public HeartbeatParams(String pkId) {
            this.pkId = pkId;
        }
    }

    /**
     * Declares only onError, so a successful result reaches no callback and is handled only by
     * LoggingSubscriber.
     */
    public interface HeartbeatCallback extends RequestCallback {
        void onError(Throwable error);
    }

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        // params must be a HeartbeatParams and callback a HeartbeatCallback or null, otherwise the cast
        // throws.
        return sendHeartbeat((HeartbeatParams) params, (HeartbeatCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        // Because the arguments are cast to HeartbeatParams and HeartbeatCallback, this call
        // resolves to the more specific createObservable overload that builds the subscriber, not
        // to the override above that builds the request.
        return createObservable((HeartbeatParams) params, (HeartbeatCallback) callback);
    }

    public Observable<String> sendHeartbeat(HeartbeatParams params, HeartbeatCallback callback) {
        return ((PkRepository) model).setPkHeartBeat(params.pkId);
    }

    public LoggingSubscriber<String> createObservable(final HeartbeatParams params, final HeartbeatCallback callback) {
        return new LoggingSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
            }

            @Override
            public void onError(Throwable e) {
                // super runs before the callback; without a callback the error is handled only by
                // LoggingSubscriber.
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }
}
