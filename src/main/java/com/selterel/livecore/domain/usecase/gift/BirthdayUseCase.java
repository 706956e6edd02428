/*
 * Loads a room's birthday entries in a single repository call and reports them through
 * BirthdayCallback. createObservable and createCallbacks cast the generic hooks to RoomIdRequest
 * and BirthdayCallback. The subscriber reports a non-null list as success and any error as empty.
 * release disposes the inherited disposables, which stops a load that is still running.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livecore.domain.entity.gift.BirthdayData;
import com.selterel.livecore.domain.repository.BirthdayRepository;
import com.selterel.livecore.domain.usecase.req.RoomIdRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * 获取生日数据
 */

public class BirthdayUseCase extends BasePresenter2<BirthdayRepository, RoomIdRequest, BirthdayUseCase.BirthdayCallback, List<BirthdayData>> {
    @Override
    public Observable<List<BirthdayData>> createObservable(RequestParams requestParams, RequestCallback callback) {
        return getBirthdays((RoomIdRequest) requestParams, (BirthdayCallback) callback);
    }

    @Override
    public LoggingSubscriber<List<BirthdayData>> createCallbacks(RequestParams requestParams, RequestCallback callback) {
        return createSubscriber((RoomIdRequest) requestParams, (BirthdayCallback) callback);
    }

    public Observable<List<BirthdayData>> getBirthdays(RoomIdRequest param, final BirthdayCallback callback) {
        // There is no mapping or retry: repository items and errors pass straight to the
        // subscriber.
        return model.fetchBirthdays(param.getRoomId());
    }

    public LoggingSubscriber<List<BirthdayData>> createSubscriber(RoomIdRequest param, final BirthdayCallback callback) {
        return new LoggingSubscriber<List<BirthdayData>>() {
            @Override
            public void onNext(List<BirthdayData> birthdayDatas) {
                super.onNext(birthdayDatas);
                // A null list is dropped without either callback firing, while an empty list still
                // counts as success.
                if (birthdayDatas != null) {
                    callback.onSuccess(birthdayDatas);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures become onEmpty, so the caller cannot tell an error from missing data.
                // The callback is used without a null check and must be supplied.
                callback.onEmpty();
            }
        };
    }

    public void release() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public interface BirthdayCallback extends RequestCallback {
        void onSuccess(List<BirthdayData> birthdayDatas);

        void onEmpty();
    }
}
