/*
 * Loads the list of RoomIdEntity for a room through the inherited repository's getRoomIds and
 * reports it together with a reload flag. buildObservable passes params.roomId. buildSubscriber
 * echoes params.mIsReload, a field this Params inherits, into both the success and the error
 * callbacks. This lets the caller tell a reload from a first load. Its handlers do not call the
 * WeakSubscriber super methods.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class RoomIdListUseCase extends RxUseCase<AnchorApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildSubscriber((Params) requestParams, (Callback2) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildObservable((Params) requestParams, (Callback2) callback2);
    }

    @Inject
    public RoomIdListUseCase(AnchorApi anchorApi) {
        super(anchorApi);
    }

    public Observable<List<RoomIdEntity>> buildObservable(Params params, Callback2 callback2) {
        return repository.getRoomIds(params.roomId);
    }

    public Subscriber<List<RoomIdEntity>> buildSubscriber(final Params params, final Callback2 callback) {
        Subscriber<List<RoomIdEntity>> subscriber = new WeakSubscriber<List<RoomIdEntity>>() {
            @Override
            public void handleNext(List<RoomIdEntity> videos) {
                if (callback != null) {
                    // mIsReload is read when the result arrives, not when the subscriber is built,
                    // so the callback sees any change made to the same Params object in between.
                    callback.onLoaded(videos, params.mIsReload);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable, params.mIsReload);
                }
            }
        };
        return subscriber;
    }

    public static class Params extends RequestParams {
        /**
         * Public and null by default, so callers must assign it before building the observable or
         * null is passed to getRoomIds.
         */
        public String roomId;
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onLoaded(List<RoomIdEntity> videos, boolean isReload);

        void onError(Throwable throwable, boolean isReload);
    }
}
