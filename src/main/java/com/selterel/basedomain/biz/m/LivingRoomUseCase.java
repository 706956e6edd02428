/*
 * Wraps a LiveApi request as an RxJava use case. LivingRoomParams carries the mode and version,
 * buildLivingRoomObservable builds the request, and createCallbackSubscriber routes each item or
 * error to LivingRoomCallback. createObservable and createSubscriber are the generic entry points,
 * and they cast to these types.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.rx.RetryWithDelay;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Use case that ends the live through endLive and retries on failure.
 */
public class LivingRoomUseCase extends RxUseCase<LiveApi, RequestParams, Callback2, Object> {

    /**
     * Throws ClassCastException unless given a LivingRoomParams and either a LivingRoomCallback or
     * null.
     */
    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createCallbackSubscriber((LivingRoomParams) params, (LivingRoomCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return buildLivingRoomObservable((LivingRoomParams) params, (LivingRoomCallback) callback);
    }

    @Inject
    public LivingRoomUseCase(LiveApi repository) {
        super(repository);
    }


    /**
     * mode and version are the values buildLivingRoomObservable sends. LiveRoomFlowUseCase uses
     * mode 101 with a fixed version string.
     */
    public static class LivingRoomParams extends RequestParams {
        public int mode;
        public String version;
        public int protocol;
        /**
         * The two-argument form leaves protocol at 0.
         */
        public LivingRoomParams(int mode, String version) {
            this.mode = mode;
            this.version = version;
        }

        public LivingRoomParams(int mode, int protocol, String version) {
            this.mode = mode;
            this.version = version;
            this.protocol = protocol;
        }
    }

    public interface LivingRoomCallback extends Callback2 {
        void onLivingRoomLoaded(LivingRoomInfo liveInfo);

        void onLivingRoomError(Throwable e);
    }

    /**
     * The callback is not read by the request, only by the subscriber.
     */
    public Observable<LivingRoomInfo> buildLivingRoomObservable(LivingRoomParams params, final LivingRoomCallback callback) {
        // The live source type is the literal 2, the mode is the end reason, and params.protocol
        // is not read here. Errors are resubscribed as RetryWithDelay(-1) decides.
        return repository.endLive(2, params.mode, params.version)
                .retryWhen(new RetryWithDelay(-1));
    }

    public Subscriber<LivingRoomInfo> createCallbackSubscriber(LivingRoomParams params, final LivingRoomCallback callback) {
        return new WeakSubscriber<LivingRoomInfo>() {
            @Override
            public void handleNext(LivingRoomInfo liveInfo) {
                super.handleNext(liveInfo);
                if (callback != null) {
                    // Called once per emitted item, after super.handleNext has run.
                    callback.onLivingRoomLoaded(liveInfo);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    // Receives the Throwable itself, unlike CaptureLiveUseCase, which signals
                    // failure with a null item.
                    callback.onLivingRoomError(e);
                }
            }
        };
    }

}
