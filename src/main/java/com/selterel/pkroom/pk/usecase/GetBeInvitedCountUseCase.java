/*
 * Fetches a count from getCanBeInvitedCount and unwraps it from its BaseBean inside the stream, so
 * the callback receives a plain Integer. The untyped overrides cast and delegate to request and
 * createCallback like the other use cases. The request type has no fields because the repository
 * call takes no parameters.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;

/**
 * 查询被邀请次数
 */
public class GetBeInvitedCountUseCase extends BasePresenter2<PkRepository, GetBeInvitedCountUseCase.GetBeInvitedCountUseCaseReq, GetBeInvitedCountUseCase.BeInvitedCountCallback, Integer> {
    @Override
    public Observable createObservable(RequestParams request, RequestCallback callback) {
        return request((GetBeInvitedCountUseCaseReq) request, (BeInvitedCountCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams request, RequestCallback callback) {
        return createCallback((GetBeInvitedCountUseCaseReq) request, (BeInvitedCountCallback) callback);
    }

    public Observable<Integer> request(GetBeInvitedCountUseCaseReq requestValues, BeInvitedCountCallback callback) {
        // The raw Function casts each item to BaseBean<Integer> without a check; if getData()
        // returns null, RxJava 2's map refuses the null value and the stream ends in onError, so
        // the callback's onError runs instead of onSuccess.
        return ((PkRepository) model).getCanBeInvitedCount().map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extractData((BaseBean<Integer>) o);
            }

            public Integer extractData(BaseBean<Integer> baseBean) throws Exception {
                return baseBean.getData();
            }
        });
    }

    public LoggingSubscriber<Integer> createCallback(final GetBeInvitedCountUseCaseReq requestValues, final BeInvitedCountCallback callback) {
        return new LoggingSubscriber<Integer>() {
            @Override
            public void onNext(Integer response) {
                super.onNext(response);
                // A null callback leaves the value to LoggingSubscriber alone.
                if (callback != null)
                    callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null)
                    callback.onError(e);
            }
        };
    }

    /**
     * Has no fields; it exists only to fill the request type that the base class's generic
     * signature requires.
     */
    public static class GetBeInvitedCountUseCaseReq extends RequestParams implements Serializable {

    }

    public interface BeInvitedCountCallback extends RequestCallback {
        void onSuccess(Integer response);

        void onError(Throwable throwable);
    }
}
