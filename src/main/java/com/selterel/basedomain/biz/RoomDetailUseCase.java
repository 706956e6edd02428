/*
 * Fetches a room's detail info from the repository with no request input and hands it to
 * RoomDetailCallback. A successful response and a stream error both arrive on onSuccess, the error
 * as null, so the callback tells them apart by checking for null. The generic overrides cast the
 * callback and delegate to the typed methods.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InStationApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.DetailRoomInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class RoomDetailUseCase extends RxUseCase<InStationApi, RequestParams, Callback2, Object>{
    @Inject
    public RoomDetailUseCase(InStationApi inStationApi) {
        super(inStationApi);
    }

    public Observable<DetailRoomInfo> requestRoomDetail(final RequestParams params, final RoomDetailCallback callback) {
        return repository.getRoomDetail();
    }

    public Subscriber<DetailRoomInfo> createSubscriber(final RequestParams params, final RoomDetailCallback callback) {
        // The callback is called without a null check, so one must be supplied; the casting
        // overrides pass a null Callback2 straight through.
        return new WeakSubscriber<DetailRoomInfo>() {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                // null stands for failure here, and the throwable itself is not passed on.
                callback.onSuccess(null);
            }

            @Override
            public void handleNext(DetailRoomInfo detailRoomInfo) {
                super.handleNext(detailRoomInfo);
                callback.onSuccess(detailRoomInfo);
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber(params, (RoomDetailCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestRoomDetail(params, (RoomDetailCallback) callback);
    }

    public interface RoomDetailCallback extends Callback2 {
        void onSuccess(DetailRoomInfo data);
    }
}
