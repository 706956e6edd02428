/*
 * Fetches property items as raw JSON through the repository held in model, retries failed fetches,
 * reduces the response to its first item and writes that into GiftCache's property cache.
 * createObservable builds the stream. createTransformer moves both subscription and delivery onto
 * the io scheduler. createCallbacks turns the outcome into a cache write or a cache clear.
 * BasePresenter2 decides how these three parts are combined and when they run.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livearch.rx.RetryWithDelay;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.repository.PropertyItemRepository;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the property items and keeps the first one in GiftCache's property cache.
 */

public class PropertyItemsUseCase extends BasePresenter2<PropertyItemRepository, RequestParams, RequestCallback, String> {

    @Override
    public Observable<String> createObservable(RequestParams requestParams, RequestCallback callback) {
        // Failures are retried through RetryWithDelay. Only the first item returned by
        // GiftParser.parseFirstItem is emitted.
        return model.fetchPropertyItems()
                .retryWhen(new RetryWithDelay(-1))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Because map comes after retryWhen, a parse failure is not retried. The
                        // exception goes downstream as an error, and onError then sets the cache
                        // to null.
                        return parseFirst(s);
                    }

                    public String parseFirst(String json) throws Exception {
                        return GiftParser.parseFirstItem(json);
                    }
                });
    }

    @Override
    public LoggingSubscriber<String> createCallbacks(RequestParams requestParams, RequestCallback callback) {
        // Only a non-empty result overwrites the property cache; an error clears it to null.
        return new LoggingSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // The base subscriber sees every value before the cache check. A null or empty
                // string keeps whatever the cache already held.
                super.onNext(s);
                if (!TextUtils.isEmpty(s)) {
                    GiftCache.getInstance().setPropertyCache(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing on error means the cache does not keep an item from an earlier fetch
                // after a later one fails.
                GiftCache.getInstance().setPropertyCache(null);
            }
        };
    }

    @Override
    public ObservableTransformer<String, String> createTransformer() {
        // Subscription and delivery both run on Schedulers.io(), so the cache write in onNext
        // happens on that scheduler.
        return new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(Observable<String> upstream) {
                // Because of observeOn(io), these callbacks do not run on the main thread, so the
                // subscriber must not touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

}
