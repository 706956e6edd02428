package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;

import io.reactivex.Observable;

/**
 * Fetches the PK share link string for a room id given as a String.
 */
public class FetchStringUseCase extends BasePresenter2<PkRepository, FetchStringUseCase.StringParams, FetchStringUseCase.StringCallback, String> {

    public static class StringParams extends RequestParams {
        public String pkId;

        public StringParams(String pkId) {
            this.pkId = pkId;
        }
    }

    /**
     * Declares only onError, so a successful result reaches no callback and is handled only by
     * LoggingSubscriber.
     */
    public interface StringCallback extends RequestCallback {
        void onError(Throwable error);
    }

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        // params must be a StringParams and callback a StringCallback or null, otherwise the cast
        // throws.
        return fetchString((StringParams) params, (StringCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        return createObservable((StringParams) params, (StringCallback) callback);
    }

    public Observable<String> fetchString(StringParams params, StringCallback callback) {
        return ((PkRepository) model).setPkHeartBeat(params.pkId);
    }

    public LoggingSubscriber<String> createObservable(final StringParams params, final StringCallback callback) {
        return new LoggingSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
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
