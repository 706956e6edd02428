/*
 * Asks PkRepository.stopPk to act on the PK id in StopPkReq and reports the response to a
 * StopCallback. createObservable and createCallbacks cast the generic params and callback to these
 * types, then delegate to stopPk and createObserver. The subscriber passes each response to
 * onSuccess and failures to onError, and does nothing when the callback is null.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * Use case backed by PkRepository.stopPk(pkId); the response wrapper reaches a
 * StopCallback unchanged.
 */
public class StopPkUseCase extends BasePresenter2<PkRepository, StopPkUseCase.StopPkReq, StopPkUseCase.StopCallback, BaseBean<Object>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return stopPk((StopPkReq) params, (StopCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((StopPkReq) params, (StopCallback) options);
    }

    public Observable<BaseBean<Object>> stopPk(StopPkReq req, StopCallback callback) {
        // The int pkId goes straight to stopPk. GetPkRankInfoReq carries its PK id as a String, so
        // a caller holding one form must convert it before building the other request.
        return ((PkRepository) model).stopPk(req.pkId);
    }

    public interface StopCallback extends RequestCallback {
        void onSuccess(BaseBean<Object> baseBean);

        void onError(Throwable throwalbe);
    }

    public LoggingSubscriber<BaseBean<Object>> createObserver(StopPkReq req, final StopCallback callback) {
        return new LoggingSubscriber<BaseBean<Object>>() {
            @Override
            public void onNext(BaseBean<Object> o) {
                super.onNext(o);
                if (callback != null) {
                    // Runs for any emitted response; reading what the BaseBean<Object> wrapper
                    // holds is left to the callback.
                    callback.onSuccess(o);
                }

            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    public static class StopPkReq extends RequestParams implements Serializable {
        /**
         * Public and mutable. Its value is read when stopPk builds the request, not when the
         * request object is created.
         */
        public int pkId;

        public StopPkReq(int pkId) {
            this.pkId = pkId;
        }
    }
}
