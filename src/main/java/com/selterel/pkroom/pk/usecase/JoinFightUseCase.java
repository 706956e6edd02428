/*
 * Calls PkRepository.joinFightPattern, which takes no arguments, and routes its result or failure
 * to a JoinCallback. createObservable and createCallbacks cast the generic params and callback to
 * this use case's types, then delegate to joinFight and createObserver. The subscriber calls
 * neither callback method when the callback is null.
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
 * Use case whose request goes to PkRepository.joinFightPattern(); the wrapper reaches a JoinCallback
 * unchanged.
 */
public class JoinFightUseCase extends BasePresenter2<PkRepository, JoinFightUseCase.JoinFigthUseCaseReq, JoinFightUseCase.JoinCallback, BaseBean<Integer>> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return joinFight((JoinFigthUseCaseReq) params, (JoinCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((JoinFigthUseCaseReq) params, (JoinCallback) options);
    }

    public Observable<BaseBean<Integer>> joinFight(JoinFigthUseCaseReq req, JoinCallback callback) {
        // Every call makes the same request, whatever the JoinFigthUseCaseReq holds.
        return ((PkRepository) model).joinFightPattern();
    }

    public LoggingSubscriber<BaseBean<Integer>> createObserver(JoinFigthUseCaseReq req, final JoinCallback callback) {
        return new LoggingSubscriber<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> o) {
                super.onNext(o);
                if (callback != null) {
                    // Runs for every emitted response, whatever it contains; only stream failures
                    // go to onError.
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

    public interface JoinCallback extends RequestCallback {
        void onSuccess(BaseBean<Integer> baseBean);

        void onError(Throwable throwalbe);
    }

    /**
     * Empty, because joinFightPattern takes no input.
     */
    public static class JoinFigthUseCaseReq extends RequestParams implements Serializable{

    }
}
