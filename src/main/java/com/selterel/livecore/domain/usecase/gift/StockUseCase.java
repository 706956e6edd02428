/*
 * Turns the backpack stock list into gift entries. Each stock item with a name and a positive
 * count is looked up in GiftCache by name. The match is cloned, and the clone gets that count as
 * its stock number. The resulting list goes to GiftListCallback, and errors are passed on as their
 * toString text.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.domain.repository.GiftRepository;
import com.selterel.livecore.domain.usecase.giftcallback.GiftListCallback;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取背包礼物
 */

public class StockUseCase extends BasePresenter2<GiftRepository, RequestParams, GiftListCallback, List<Gifts>> {

    @Override
    public Observable<List<Gifts>> createObservable(RequestParams requestParams, RequestCallback callback) {
        return getStockGifts(requestParams, (GiftListCallback) callback);
    }

    @Override
    public LoggingSubscriber<List<Gifts>> createCallbacks(RequestParams requestParams, RequestCallback callback) {
        return createSubscriber(requestParams, (GiftListCallback) callback);
    }

    public Observable<List<Gifts>> getStockGifts(RequestParams param, final GiftListCallback callback) {
        // A stock item with no matching gift in GiftCache is dropped, so the list can come back
        // empty even when stock exists.
        return model.fetchStock()
                .map(new Function<List<Stock>, List<Gifts>>() {
                    @Override
                    public List<Gifts> apply(@NonNull List<Stock> stocks) throws Exception {
                        return filterStock(stocks);
                    }

                    public List<Gifts> filterStock(@NonNull List<Stock> stocks) throws Exception {
                        List<Gifts> data = new ArrayList<>();
                        for (Stock stock : stocks) {
                            // Null items, nameless items and counts of 0 or less are skipped. For
                            // example, stock {a,3},{b,0} yields only a with stock 3, provided a is
                            // found in the cache.
                            if (stock != null && stock.getName() != null && stock.getCount() > 0) {
                                Gifts gift = GiftCache.getInstance().findGift(stock.getName());
                                if (gift != null) {
                                    // The count is set on the clone, not on the gift returned by
                                    // the cache lookup.
                                    Gifts stGift = gift.clone();
                                    stGift.setStockGiftNum(stock.getCount());
                                    data.add(stGift);
                                }
                            }
                        }
                        return data;
                    }
                });
    }

    public LoggingSubscriber<List<Gifts>> createSubscriber(RequestParams toggle, final GiftListCallback callback) {
        return new LoggingSubscriber<List<Gifts>>() {
            @Override
            public void onNext(List<Gifts> gifts) {
                super.onNext(gifts);
                if (null != callback) {
                    // size() >= 0 always holds, so any non-null list, including an empty one, goes
                    // to onGiftsLoaded. Only a null list gets the "data empty" error.
                    if (gifts != null && gifts.size() >= 0) {
                        callback.onGiftsLoaded(gifts);
                    } else {
                        callback.onError("data empty");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (null != callback) {
                    // Callers receive the Throwable's toString text, which is the class name plus
                    // the message, not the Throwable itself.
                    callback.onError(throwable.toString());
                }
            }
        };
    }

}
