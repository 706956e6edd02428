/*
 * Loads the full gift table as a SparseArray of Gifts, either from GiftCache or from the remote
 * gift config, and yields exactly one table or one error. getGifts places the cache source before
 * the remote one and takes the first item, so a usable cache means no network call. The remote
 * path is throttled by the static lastFetchTime shared by all instances, and it turns its own
 * failures into an empty result. fetchGifts is a static trigger that passes no callback.
 */
package com.selterel.livecore.domain.usecase.gift;

import android.util.SparseArray;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livearch.rx.RetryWithDelay;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.repository.RoomRepository;
import com.selterel.livecore.domain.usecase.giftcallback.GiftTabCallback;
import com.selterel.livecore.domain.usecase.req.ToggleReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.NoSuchElementException;

/**
 * 获取礼物数据
 */

public class GiftsUseCase extends BasePresenter2<RoomRepository, ToggleReq, GiftTabCallback, SparseArray<Gifts>> {

    /**
     * Shared by every instance. It is set whenever a config response arrives, even one that later
     * fails to parse. The initial 0 lets the first fetch pass the throttle.
     */
    private static long lastFetchTime = 0;

    @Override
    public Observable<SparseArray<Gifts>> createObservable(RequestParams requestParams, RequestCallback callback) {
        return getGifts((ToggleReq) requestParams, (GiftTabCallback) callback);
    }

    @Override
    public LoggingSubscriber<SparseArray<Gifts>> createCallbacks(RequestParams requestParams, RequestCallback callback) {
        return createSubscriber((ToggleReq) requestParams, (GiftTabCallback) callback);
    }

    public static void fetchGifts()
    {
        // Passes a null callback, which createSubscriber's null checks allow, so this only starts
        // a load and reports its result to no caller.
        new GiftsUseCase().load(new ToggleReq(false,false),null);
    }

    /**
     * 获取所有礼物属性
     * step1: 开启缓存时优先从缓存中取出
     * step2: 缓存为空时远程拉取数据, 两分钟内最多拉取一次
     */
    public Observable<SparseArray<Gifts>> getGifts(ToggleReq params, final GiftTabCallback callback) {
        Observable<SparseArray<Gifts>> local = getCachedGifts(params.getUseCache());
        Observable<SparseArray<Gifts>> remote = getRemoteGifts(params.getRetryUntilLoaded(), callback);
        // With useCache true and a non-empty cache, local emits and take(1) ends the stream before
        // remote is subscribed. With the cache off or empty and a fetch 30 seconds ago, both
        // sources complete empty, and switchIfEmpty raises NoSuchElementException.
        return Observable.concat(local, remote)
                .switchIfEmpty(new Observable<SparseArray<Gifts>>() {
                    @Override
                    protected void subscribeActual(Observer<? super SparseArray<Gifts>> observer) {
                        // Turns "nothing loaded" into an error so that the subscriber's onError
                        // path runs.
                        observer.onError(new NoSuchElementException());
                    }
                })
                .take(1);
    }

    public LoggingSubscriber<SparseArray<Gifts>> createSubscriber(ToggleReq toggle, final GiftTabCallback callback) {
        return new LoggingSubscriber<SparseArray<Gifts>>() {

            @Override
            public void onNext(SparseArray<Gifts> gifts) {
                super.onNext(gifts);
                if (null != callback) {
                    callback.onGiftsLoaded(gifts);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (null != callback) {
                    // Failure reaches the callback only as a switch to tab 0; onGiftsLoaded is not
                    // called.
                    callback.onTabChanged(0);
                }
            }
        };
    }

    /**
     * 获取缓存的gifts
     */
    private Observable<SparseArray<Gifts>> getCachedGifts(boolean toggle) {
        return Observable.just(toggle)
                .flatMap(new Function<Boolean, ObservableSource<SparseArray<Gifts>>>() {
                    @Override
                    public ObservableSource<SparseArray<Gifts>> apply(Boolean aBoolean) throws Exception {
                        return loadCached(aBoolean);
                    }

                    public ObservableSource<SparseArray<Gifts>> loadCached(Boolean aBoolean) throws Exception {
                        // The cache is used only when the toggle is on and the cached table is
                        // non-null. Otherwise empty lets concat move on to the remote source.
                        if (aBoolean && GiftCache.getInstance().getGifts() != null) {
                            return Observable.just(GiftCache.getInstance().getGifts());
                        } else {
                            return Observable.empty();
                        }
                    }
                }).filter(new Predicate<SparseArray<Gifts>>() {
                    @Override
                    public boolean test(SparseArray<Gifts> giftsSparseArray) throws Exception {
                        // A zero-size table counts as a miss, so an empty cache still falls
                        // through to the remote fetch.
                        return (null != giftsSparseArray && giftsSparseArray.size() > 0);
                    }
                });
    }

    /**
     * 远程拉取礼物属性数据
     *
     * @param forceReload 为true时失败后一直重试
     */
    private Observable<SparseArray<Gifts>> getRemoteGifts(final boolean forceReload, final GiftTabCallback callback) {

        return Observable.just(forceReload)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        // Throttle: within 120000 ms of the last response this yields nothing. For
                        // example, a fetch 90 s ago means no request, and with a cache miss the
                        // result is NoSuchElementException.
                        return System.currentTimeMillis() - lastFetchTime > 2 * 60 * 1000;
                    }
                }).flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                        return loadConfig(aBoolean);
                    }

                    public ObservableSource<String> loadConfig(Boolean toggle) throws Exception {
                        // Without forceReload only one attempt is made, and its failure ends up
                        // empty through onErrorResumeNext.
                        if (!forceReload) {
                            return model.fetchConfig();
                        }
                        else
                        {
                            // The no-op Consumer receives each failed attempt's throwable and
                            // ignores it. Until a response arrives, getGifts may not complete.
                            return model.fetchConfig().retryWhen(new RetryWithDelay(-1, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            }));
                        }
                    }
                }).map(new Function<String, SparseArray<Gifts>>() {
                    @Override
                    public SparseArray<Gifts> apply(String json) throws Exception {
                        return parseGifts(json);
                    }
                    public SparseArray<Gifts> parseGifts(String json) throws Exception {
                        // The timestamp is set before parsing, so even a response that fails to
                        // parse starts the two-minute throttle.
                        lastFetchTime = System.currentTimeMillis();
                        try {
                            return GiftParser.parseGifts(json);
                        } catch (Exception e) {
                            if (null != callback) {
                                // The callback gets the raw response text, not the exception.
                                // Rethrowing lets onErrorResumeNext turn the failure into empty.
                                callback.onError(json);
                            }
                            throw e;
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<SparseArray<Gifts>>>() {
                    @Override
                    public ObservableSource<SparseArray<Gifts>> apply(Throwable throwable) throws Exception {
                        return emptyOnError(throwable);
                    }

                    public ObservableSource<SparseArray<Gifts>> emptyOnError(Throwable throwable) throws Exception {
                        // Network and parse failures alike become empty, so getGifts can raise its
                        // single NoSuchElementException error.
                        return Observable.empty();
                    }
                });
    }
}
