/*
 * Sends ready-to-PK for a PK id through BasePresenter2. fetchResultCode asks PkRepository, retries
 * the request with RetryWithDelay and maps each reply to its code. The subscriber built by
 * createCallbacks passes that code to ResultCodeCallback.onSuccess and any error that remains to
 * onError.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livearch.rx.RetryWithDelay;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Sends the ready-to-PK request and reports only the result code from the response.
 */
public class ReadyToPkUseCase extends BasePresenter2<PkRepository, ReadyToPkUseCase.ResultCodeParams, ReadyToPkUseCase.ResultCodeCallback, Integer> {

    public static class ResultCodeParams extends RequestParams {
        /**
         * Sent unchanged; nothing here checks that it names an existing PK.
         */
        public int pkId;

        public ResultCodeParams(int pkId) {
            this.pkId = pkId;
        }
    }

    public interface ResultCodeCallback extends RequestCallback {
        void onSuccess(int code);

        void onError(Throwable error);
    }

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        // A RequestParams other than ResultCodeParams throws ClassCastException here; a null
        // callback is cast without error.
        return fetchResultCode((ResultCodeParams) params, (ResultCodeCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        // The casts make this call pick the createObservable overload taking ResultCodeParams and
        // ResultCodeCallback, which builds the subscriber, rather than call the override above
        // again.
        return createObservable((ResultCodeParams) params, (ResultCodeCallback) callback);
    }

    /**
     * retryWhen sits before map, so the retry covers only the repository call; an exception thrown
     * inside map reaches onError without a retry.
     */
    public Observable<Integer> fetchResultCode(ResultCodeParams params, ResultCodeCallback callback) {
        // The request is resubscribed according to RetryWithDelay before any failure reaches
        // onError.
        return ((PkRepository) model).readyToPk(params.pkId)
                .retryWhen(new RetryWithDelay(-1))
                .map(new Function<BaseBean<Object>, Integer>() {
                    @Override
                    public Integer apply(BaseBean<Object> objectBaseBean) throws Exception {
                        // Any code, including a non-success code, arrives through onSuccess; the
                        // callback decides what it means.
                        return objectBaseBean.getCode();
                    }
                });
    }

    public LoggingSubscriber<Integer> createObservable(final ResultCodeParams params, final ResultCodeCallback callback) {
        return new LoggingSubscriber<Integer>() {
            @Override
            public void onNext(Integer code) {
                super.onNext(code);
                if (callback != null) {
                    // The boxed Integer is unboxed here for the int callback parameter.
                    callback.onSuccess(code);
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
