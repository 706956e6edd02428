/*
 * Sends a gift through GiftRepository and turns the server reply into either a success result or a
 * SendException carrying a local error code. createObservable and createCallbacks are the
 * BasePresenter2 hooks: they cast the generic params and callback and delegate to
 * buildSendObservable and createCallback. The observable adjusts the request, calls sendGift,
 * checks the reply, and reports the combo count on each success. The subscriber then calls
 * onSendSucceeded or onSendFailed. Cost type and kind come from the cached gift whose key is the
 * request's item type.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.repository.GiftRepository;
import com.selterel.livecore.domain.usecase.giftcallback.SendGiftCallback;
import com.selterel.livecore.domain.usecase.req.SendGiftReq;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SendGiftUseCase extends BasePresenter2<GiftRepository, SendGiftReq, SendGiftCallback, SendResult> {

    @Override
    public Observable createObservable(RequestParams params, RequestCallback callback) {
        // The casts throw if the caller passes a request or callback of another type.
        return buildSendObservable((SendGiftReq) params, (SendGiftCallback) callback);

    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams params, RequestCallback callback) {
        return createCallback((SendGiftReq) params, (SendGiftCallback) callback);
    }

    /**
     * 接口发送传送礼物请求
     */
    public Observable<SendResult> buildSendObservable(final SendGiftReq request, final SendGiftCallback callback) {
        // The request object itself is changed, so anything holding the same request afterwards
        // sees number 0.
        if ("flower".equals(request.getItemType())) {
            /*送花时number数设置成0*/
            request.setNumber(0);
        }
        String sports = null;
        // The Boolean flags become "1" when true and null when false or unset.
        if (request.getSports() != null && request.getSports()) {
            sports = "1";
        }

        String sportsV2 = null;
        if (request.getSportsV2() != null && request.getSportsV2()) {
            sportsV2 = "1";
        }

        return ((GiftRepository) model)
                .sendGift(request.getCunsumeType(),
                        request.getNumber(),
                        request.getRoomId(),
                        request.getSendAll(),
                        sports,
                        sportsV2,
                        request.getTargetUserId(),
                        request.getItemType(),
                        request.getPpvip(),
                        2)
                .flatMap(new Function<SendResult, ObservableSource<SendResult>>() {
                    @Override
                    public ObservableSource<SendResult> apply(SendResult result) throws Exception {
                        // The gift is looked up first so that both the success cost type and the
                        // error mapping can use it. A null gift only skips setCostType.
                        Gifts gift = GiftCache.getInstance().findGift(request.getItemType());
                        // Success needs result 0 and non-null profiles. A flower send reporting
                        // inventory 0 is turned into error 100014 instead, and a real success has
                        // its result rewritten to 1.
                        if (result.getResult() == 0 && result.getProfiles() != null) {
                            if ("flower".equals(request.getItemType()) && result.getInventory() == 0) {
                                return Observable.error(createException(100014, gift));
                            } else {
                                result.setResult(1);
                                if (gift != null) {
                                    result.setCostType(gift.getCostType());
                                }
                                return Observable.just(result);
                            }
                        } else {
                            return Observable.error(createException(result.getResult(), gift));
                        }
                    }
                }).doOnNext(new Consumer<SendResult>() {
                    @Override
                    public void accept(SendResult sendResult) throws Exception {
                        // doOnNext runs before the subscriber's onNext for the same item, so
                        // onSendCountChanged is called before onSendSucceeded.
                        notifyCombo(sendResult, callback);
                    }
                });
    }

    private void notifyCombo(SendResult result, SendGiftCallback callback) {
        // Only a positive combo count reaches the callback, and each successful send calls it
        // once.
        if (result != null && result.getProfiles() != null && result.getProfiles().getCombo() > 0) {
            if (callback != null) {
                callback.onSendCountChanged(result.getProfiles().getCombo());
            }
        }
    }

    public LoggingSubscriber<SendResult> createCallback(final SendGiftReq request, final SendGiftCallback callback) {
        return new LoggingSubscriber<SendResult>() {
            @Override
            public void onNext(SendResult sendResult) {
                super.onNext(sendResult);
                if (sendResult != null && callback != null) {
                    /*发送礼物成功监听回调*/
                    LogUtil.debug("SendGiftUseCase:" + sendResult.toString());
                    callback.onSendSucceeded(request, sendResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    // Any error that is not a SendException, such as a transport failure, becomes
                    // code 4, the same code given to unknown server results.
                    SendException sendException = e == null || !(e instanceof SendException) ? new SendException(4) : (SendException) e;
                    callback.onSendFailed(sendException);
                }
            }
        };
    }

    /**
     * Maps server codes to local codes: 10 gives 3; 100013 gives 6 when the gift's costType is 1,
     * else 7; 100016 gives 2; 100014 gives 9 for a kind 4 gift, else 8; 270011 and 270012 give 5;
     * anything else gives 4. For example, 100014 for a flower of kind 2 gives 8.
     */
    private SendException createException(int errorCode, Gifts gift) {
        if (errorCode == 10) {
            return new SendException(3);
        } else if (errorCode == 100013) {
            return new SendException(gift.getCostType() == 1 ? 6 : 7);
        } else if (errorCode == 100016) {
            return new SendException(2);
        } else if ((errorCode == 100014)) {
            return new SendException(gift.getKind() == 4 ? 9 : 8);
        } else if ((errorCode == 270011) || (errorCode == 270012)) {
            return new SendException(5);
        } else {
            return new SendException(4);
        }
    }
}
