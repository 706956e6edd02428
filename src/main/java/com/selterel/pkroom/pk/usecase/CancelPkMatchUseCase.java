/*
 * Wraps PkRepository's cancel-match request in the BasePresenter2 pattern: createObservable
 * returns the request with no map step, so the callback gets the whole reply and must read the
 * code itself. The entry points cast the base types down, so a request other than CancelPkMatchReq
 * throws ClassCastException.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.Observable;

/**
 * Use case backed by PkRepository.cancelFightPattern(); the raw wrapper goes to a CancelPkMatchCallback.
 */
public class CancelPkMatchUseCase extends BasePresenter2<PkRepository, CancelPkMatchUseCase.CancelPkMatchReq, CancelPkMatchUseCase.CancelPkMatchCallback, BaseBean<Object>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return cancelPkMatch((CancelPkMatchReq) params, (CancelPkMatchCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((CancelPkMatchReq) params, (CancelPkMatchCallback) options);
    }

    public Observable<BaseBean<Object>> cancelPkMatch(CancelPkMatchReq req, final CancelPkMatchCallback callback) {


        // Assumes model is a PkRepository. Nothing from req or callback is passed to the call.
        return ((PkRepository) model).cancelFightPattern();
    }

    /**
     * super runs first in both methods, then the callback if one was given; a null callback leaves
     * the reply or error to LoggingSubscriber alone.
     */
    public LoggingSubscriber<BaseBean<Object>> createObserver(CancelPkMatchReq req, final CancelPkMatchCallback callback) {
        return new LoggingSubscriber<BaseBean<Object>>() {
            @Override
            public void onNext(BaseBean<Object> o) {
                super.onNext(o);
                if (callback != null) {
                    // The BaseBean<Object> is passed to the raw-typed onSuccess, which accepts it
                    // because a parameterized type converts to its raw type.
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

    public interface CancelPkMatchCallback extends RequestCallback {
        /**
         * Declared with a raw BaseBean, so the body's type is not checked when the wrapper is
         * handed over.
         */
        void onSuccess(BaseBean baseBean);

        void onError(Throwable throwalbe);
    }

    /**
     * Has no fields; only its type matters to the casts in createObservable and createCallbacks.
     */
    public static class CancelPkMatchReq extends RequestParams {

    }
}
