/*
 * Fetches one gift's info by name and stores the first number of the reply as that gift's free
 * count. It then passes the gift to GiftSingleCallback. The Gifts object taken from the request is
 * updated and emitted instead of a new one being built. A fetch failure reaches the callback as
 * onGiftLoaded(null).
 */
package com.selterel.livecore.domain.usecase.gift;

import android.text.TextUtils;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.repository.GiftRepository;
import com.selterel.livecore.domain.usecase.giftcallback.GiftSingleCallback;
import com.selterel.livecore.domain.usecase.req.GiftReq;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取免费礼物
 */

public class FreeGiftUseCase extends BasePresenter2<GiftRepository, GiftReq, GiftSingleCallback, Gifts> {
    @Override
    public Observable<Gifts> createObservable(RequestParams requestParams, RequestCallback callback) {
        return getFreeGiftNum((GiftReq) requestParams, (GiftSingleCallback) callback);
    }

    @Override
    public LoggingSubscriber<Gifts> createCallbacks(RequestParams requestParams, RequestCallback callback) {
        return createSubscriber((GiftReq) requestParams, (GiftSingleCallback) callback);
    }

    public Observable<Gifts> getFreeGiftNum(final GiftReq param, final GiftSingleCallback callback) {
        return model.fetchGiftInfo(param.getGift().getName())
                .map(new Function<String, Gifts>() {
                    @Override
                    public Gifts apply(String s) throws Exception {
                        return parseFreeGiftNum(s);
                    }

                    public Gifts parseFreeGiftNum(String json) throws Exception {
                        final Gifts data = param.getGift();
                        // A null or empty reply, an empty array or a JSONException leaves the gift
                        // unchanged, and the gift is still emitted rather than failing.
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONArray jsonArray = new JSONArray(json);
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // The cast expects an Integer at index 0; for example, [3]
                                    // sets the free count to 3. A value such as 3.5 or "3" throws
                                    // ClassCastException, which the JSONException catch does not
                                    // cover. The stream then errors and the callback receives
                                    // null.
                                    data.setFreeGiftNum((int) jsonArray.get(0));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return data;
                    }
                });
    }

    public LoggingSubscriber<Gifts> createSubscriber(GiftReq toggle, final GiftSingleCallback callback) {
        return new LoggingSubscriber<Gifts>() {
            @Override
            public void onNext(Gifts data) {
                super.onNext(data);
                callback.onGiftLoaded(data);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Null is the failure signal here. The callback has no null check, so one must be
                // passed.
                callback.onGiftLoaded(null);
            }
        };
    }

}
