/*
 * Starts a live through LiveApi as an RxJava use case. StartLiveParams holds a replaceable
 * StartLiveEntity, and buildStartLiveObservable sends it under a RetryWithDelay policy.
 * createCallbackSubscriber routes the result to onStartLiveResult and errors to onStartLiveError.
 * createObservable and createSubscriber cast the generic arguments to these types.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.rx.RetryWithDelay;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class StartLiveUseCase extends RxUseCase<LiveApi, RequestParams, Callback2, Object> {

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createCallbackSubscriber((StartLiveParams) params, (StartLiveCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return buildStartLiveObservable((StartLiveParams) params, (StartLiveCallback) callback);
    }

    @Inject
    public StartLiveUseCase(LiveApi repository) {
        super(repository);
    }


    /**
     * The entity can be swapped with setEntity. LiveRoomFlowUseCase also changes its
     * liveStreamType field in place between requests.
     */
    public static class StartLiveParams extends RequestParams {
        public StartLiveParams(StartLiveEntity entity) {
            this.entity = entity;
        }

        public StartLiveEntity getEntity() {
            return entity;
        }

        public void setEntity(StartLiveEntity entity) {
            this.entity = entity;
        }

        private StartLiveEntity entity;
    }

    public interface StartLiveCallback extends Callback2 {
        void onStarted();

        /**
         * The type code distinguishes callers: the flow use case passes 1 for capture failures and
         * this class's subscriber passes 4.
         */
        void onStartLiveError(int type, Throwable throwable);

        void onStartLiveResult(LivingRoomInfo livingInfo);
    }

    public Observable<LivingRoomInfo> buildStartLiveObservable(
            final StartLiveParams params, final StartLiveCallback callback) {
        // params.entity is read when this method runs, so the flow must set liveStreamType before
        // calling it. The callback is not used here.
        return repository.startLive(params.entity)
                .retryWhen(new RetryWithDelay(-1));
    }

    public Subscriber<LivingRoomInfo> createCallbackSubscriber(final StartLiveParams params, final StartLiveCallback callback) {
        return new WeakSubscriber<LivingRoomInfo>() {
            @Override
            public void handleNext(LivingRoomInfo liveInfo) {
                super.handleNext(liveInfo);
                if (callback != null) {
                    callback.onStartLiveResult(liveInfo);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    // Errors arrive with type 4 and the Throwable, after super.handleError has
                    // run.
                    callback.onStartLiveError(4, e);
                }
            }
        };
    }

}
