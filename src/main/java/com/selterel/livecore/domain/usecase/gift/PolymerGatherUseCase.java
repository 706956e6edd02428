/*
 * For each gift in the request's polymer list that is a polymer gift and not yet complete, fetches
 * its gathered counts for the room. It then emits that gift updated with the counts. flatMap
 * subscribes to all these fetches, so updated gifts reach GiftDetailCallback in completion order,
 * which may differ from list order. A reply with a nonzero code or no data skips its gift
 * silently. Any fetch error fails the whole stream with a generic Throwable.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.repository.GiftRepository;
import com.selterel.livecore.domain.usecase.giftcallback.GiftDetailCallback;
import com.selterel.livecore.domain.usecase.req.GatherInfoReq;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * 获取某个礼物的聚合数量
 */

public class PolymerGatherUseCase extends BasePresenter2<GiftRepository, GatherInfoReq, GiftDetailCallback, Gifts> {

    @Override
    public Observable<Gifts> createObservable(RequestParams requestParams, RequestCallback callback) {
        return gatherPolymer((GatherInfoReq) requestParams, (GiftDetailCallback) callback);
    }

    @Override
    public LoggingSubscriber<Gifts> createCallbacks(RequestParams requestParams, RequestCallback callback) {
        return createSubscriber((GatherInfoReq) requestParams, (GiftDetailCallback) callback);
    }

    public Observable<Gifts> gatherPolymer(final GatherInfoReq param, final GiftDetailCallback callback) {
        // getPolymerList must not return null, since fromIterable rejects null. An empty list, or
        // one with no incomplete polymer gifts, completes with no onNext, so the callback hears
        // nothing.
        return Observable.fromIterable(param.getPolymerList())
                .filter(new Predicate<Gifts>() {
                    @Override
                    public boolean test(@NonNull Gifts gifts) throws Exception {
                        //只拉取尚未完成的聚合礼物
                        return (gifts.isPolymer() && !gifts.isPolymerComplete());
                    }
                })
                .flatMap(new Function<Gifts, ObservableSource<Gifts>>() {
                    @Override
                    public ObservableSource<Gifts> apply(@NonNull Gifts gifts) throws Exception {
                        return gatherOne(gifts);
                    }

                    public ObservableSource<Gifts> gatherOne(@NonNull final Gifts gifts) throws Exception {
                        final String gifName = gifts.getName();
                        final int roomID = param.getRoomId();
                        return model.fetchGatherGifts(gifName, roomID)
                                .filter(new Predicate<GatherGifts>() {
                                    @Override
                                    public boolean test(@NonNull GatherGifts gatherGifts) throws Exception {
                                        // Only code 0 with non-null data passes. For example, code
                                        // 1 or missing data drops that gift with no callback at
                                        // all.
                                        return (gatherGifts.getCode() == 0 && gatherGifts.getData() != null);
                                    }
                                })
                                .map(new Function<GatherGifts, Gifts>() {
                                    @Override
                                    public Gifts apply(@NonNull GatherGifts gatherGifts) throws Exception {
                                        return applyGatherData(gatherGifts);
                                    }

                                    public Gifts applyGatherData(@NonNull GatherGifts gatherGifts) throws Exception {
                                        if (gatherGifts.getData() != null) {
                                            // Writes the counts into the gift object that came
                                            // from the request list and returns that same object,
                                            // not a new one.
                                            gifts.setPolymerCount(gatherGifts.getData().getPolymerCount());
                                            gifts.setPolymerActualCount(gatherGifts.getData().getActualCount());
                                            return gifts;
                                        }
                                        return gifts;
                                    }

                                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Gifts>>() {
                                    @Override
                                    public ObservableSource<? extends Gifts> apply(@NonNull Throwable throwable) throws Exception {
                                        return onGatherError(throwable);
                                    }

                                    public ObservableSource<? extends Gifts> onGatherError(@NonNull Throwable throwable) throws Exception {
                                        // Any fetch error is replaced by a Throwable with the
                                        // message "null", and the original cause is not kept.
                                        // Because it is still an error, flatMap ends the whole
                                        // stream and cancels the other pending fetches.
                                        return Observable.error(new Throwable("null"));
                                    }
                                });
                    }
                });
    }

    public LoggingSubscriber<Gifts> createSubscriber(GatherInfoReq toggle, final GiftDetailCallback callback) {
        return new LoggingSubscriber<Gifts>() {
            @Override
            public void onNext(Gifts gifts) {
                super.onNext(gifts);
                if (null != callback) {
                    if (null != gifts) {
                        callback.onGiftLoaded(gifts);
                    } else {
                        callback.onError(new Throwable("null"));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (null != callback) {
                    // Fetch failures arrive here as the "null" Throwable from onGatherError.
                    callback.onError(throwable);
                }
            }
        };
    }

}
