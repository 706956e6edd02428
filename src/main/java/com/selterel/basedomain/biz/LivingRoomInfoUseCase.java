/*
 * Loads one room's LivingRoomInfo from LiveApi and reports it to the callback. createObservable
 * requests the room by id and attaches a RetryWithDelay handler whose first argument depends on
 * Params.retryOnError. The subscriber passes each result, null included, to onSuccess and calls
 * onEmpty when an error reaches it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.rx.RetryWithDelay;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 房间信息
 */

public class LivingRoomInfoUseCase extends RxUseCase<LiveApi, LivingRoomInfoUseCase.Params, LivingRoomInfoUseCase.Callback2, LivingRoomInfo> {

    @Inject
    public LivingRoomInfoUseCase(LiveApi remote) {
        super(remote);
    }

    @Override
    public Observable<LivingRoomInfo> createObservable(Params params, Callback2 callback) {
        return repository.getLivingRoom(params.roomId)
                .retryWhen(new RetryWithDelay(params.retryOnError ? -2 : 0, null));
    }

    @Override
    public Subscriber<LivingRoomInfo> createSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<LivingRoomInfo>() {
            @Override
            public void handleNext(LivingRoomInfo roomInfo) {
                super.handleNext(roomInfo);
                if (callback != null) {
                    callback.onSuccess(roomInfo);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        };
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(LivingRoomInfo livingRoomInfo);

        void onEmpty();
    }

    /**
     * The fields are private and set only by the constructor, so a Params cannot change once
     * built.
     */
    public static class Params extends RequestParams {
        private int roomId;
        private boolean retryOnError;

        public Params(int roomId, boolean retryOnError) {
            this.roomId = roomId;
            this.retryOnError = retryOnError;
        }
    }
}
