/*
 * Loads the current user's PK summary from PkRepository, with no request parameters, and passes
 * the unwrapped entity to a SummaryCallback. fetchMyPkSummary maps the BaseBean response to its
 * data. createObserver's subscriber sends each value to onSuccess and any failure to onError, and
 * skips both when the callback is null. createObservable and createCallbacks only cast the generic
 * params and callback to this use case's types before delegating.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.MyPkSummaryEntity;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;

public class GetMyPkSummaryUseCase extends BasePresenter2<PkRepository, GetMyPkSummaryUseCase.GetMyPkSummaryReq, GetMyPkSummaryUseCase.SummaryCallback, MyPkSummaryEntity> {
    @Override
    public Observable createObservable(RequestParams params, RequestCallback options) {
        return fetchMyPkSummary((GetMyPkSummaryReq) params, (SummaryCallback) options);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback options) {
        return createObserver((GetMyPkSummaryReq) params, (SummaryCallback) options);
    }

    public Observable<MyPkSummaryEntity> fetchMyPkSummary(GetMyPkSummaryReq req, final SummaryCallback callback) {
        return ((PkRepository) model).getMyPkSummary()
                .map(new Function<BaseBean<MyPkSummaryEntity>, MyPkSummaryEntity>() {
                    @Override
                    public MyPkSummaryEntity apply(BaseBean<MyPkSummaryEntity> myPkSummaryEntityBaseBean) throws Exception {
                        // Only the data part of the wrapper is kept, and everything else in the
                        // BaseBean is discarded. If getData() returns null, RxJava 2 does not
                        // allow a null item, so the stream fails and the subscriber's onError runs
                        // instead of onSuccess.
                        return myPkSummaryEntityBaseBean.getData();
                    }
                });
    }

    public LoggingSubscriber<MyPkSummaryEntity> createObserver(GetMyPkSummaryReq req, final SummaryCallback callback) {
        return new LoggingSubscriber<MyPkSummaryEntity>() {
            @Override
            public void onNext(MyPkSummaryEntity o) {
                super.onNext(o);
                if (callback != null) {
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

    public interface SummaryCallback extends RequestCallback {
        void onSuccess(MyPkSummaryEntity summaryEntity);

        void onError(Throwable throwable);
    }


    /**
     * Has no fields, because getMyPkSummary takes no arguments. It exists only to fill the params
     * type of the base class.
     */
    public static class GetMyPkSummaryReq extends RequestParams implements Serializable {
    }
}
