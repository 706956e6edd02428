/*
 * Queries the PK status of one room and relays the result to a StatusCallback. The base class's
 * createObservable hands off to fetchStatus, which returns the repository's observable as is.
 * createCallbacks builds the subscriber through a createObservable overload that takes the
 * concrete types. No retry or mapping is added, so a repository error ends the request and reaches
 * the callback directly.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.PkStatusBean;

import io.reactivex.Observable;

/**
 * desc   : 查询当前房间pk状态
 */

public class PkStatusUseCase extends BasePresenter2<PkRepository, PkStatusUseCase.StatusParams, PkStatusUseCase.StatusCallback, PkStatusBean> {
    public static class StatusParams extends RequestParams {
        public int roomId;

        public StatusParams(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface StatusCallback extends RequestCallback {
        void onSuccess(PkStatusBean status);

        void onError(Throwable error);
    }

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        return fetchStatus((StatusParams) params, (StatusCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        // The casts make Java choose the createObservable(StatusParams, StatusCallback) overload,
        // which returns the subscriber. The Observable-returning override has the same name, so
        // dropping the casts would pick the override and fail to compile.
        return createObservable((StatusParams) params, (StatusCallback) callback);
    }

    public Observable<PkStatusBean> fetchStatus(StatusParams params, StatusCallback callback) {
        // The callback is not used here. Results reach it only through the subscriber built by the
        // overload below.
        return ((PkRepository) model).getPkStatus(params.roomId);
    }

    public LoggingSubscriber<PkStatusBean> createObservable(final StatusParams params, final StatusCallback callback) {
        return new LoggingSubscriber<PkStatusBean>() {
            @Override
            public void onNext(PkStatusBean statusBean) {
                super.onNext(statusBean);
                if (callback != null) {
                    callback.onSuccess(statusBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }
}
