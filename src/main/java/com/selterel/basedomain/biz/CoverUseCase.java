/*
 * Looks up the cover status for a room and reports it through CoverCallback. CoverParams carries
 * the room id, which requestCover reads directly from the package-private field. The subscriber
 * forwards each CoverStatus to onSuccess and turns any stream error into a string for onError. The
 * generic overrides cast to these types before delegating.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CoverApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.CoverStatus;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class CoverUseCase extends RxUseCase<CoverApi, RequestParams, Callback2, Object>{
    @Inject
    public CoverUseCase(CoverApi coverApi) {
        super(coverApi);
    }

    public Observable<CoverStatus> requestCover(final CoverParams params, final CoverCallback callback) {
        return repository.getCoverStatus(params.roomId);
    }

    public Subscriber<CoverStatus> createSubscriber(final CoverParams params, final CoverCallback callback) {
        return new WeakSubscriber<CoverStatus>() {
            @Override
            public void handleNext(CoverStatus coverStatus) {
                super.handleNext(coverStatus);
                if (callback !=null) {
                    callback.onSuccess(coverStatus);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    // toString gives the throwable's class name, followed by ": " and the message
                    // when one is set, e.g. java.net.SocketTimeoutException: timeout.
                    callback.onError(throwable.toString());
                }
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        // A params object other than CoverParams, or a callback other than CoverCallback, throws
        // ClassCastException here.
        return createSubscriber((CoverParams) params, (CoverCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestCover((CoverParams) params, (CoverCallback) callback);
    }

    public interface CoverCallback extends Callback2 {
        void onSuccess(CoverStatus coverStatus);

        void onError(String reason);
    }

    public static class CoverParams extends RequestParams {
        String roomId;

        public CoverParams(String roomId){
            this.roomId = roomId;
        }
    }
}
