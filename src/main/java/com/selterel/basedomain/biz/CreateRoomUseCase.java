/*
 * Requests a new room from LiveApi and reports a result code and order id through the nested
 * Callback2. The request is retried through RetryWithDelay, subscribed on the IO scheduler and
 * observed on the main thread. The subscriber parses each emitted JSON string. The nested
 * Callback2 shadows the base usecase Callback2, so an unqualified Callback2 below always means the
 * nested interface.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.RetryWithDelay;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询订单信息
 */

public class CreateRoomUseCase extends RxUseCase<LiveApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, String> {

    /**
     * The callback must be a Callback2, or the cast throws ClassCastException.
     */
    @Override
    public Subscriber<String> createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        // The cast targets the nested CreateRoomUseCase.Callback2, so a plain base Callback2 is
        // rejected even though the parameter type accepts it.
        return createOrderSubscriber(params, (Callback2) callback);
    }

    @Override
    public Observable<String> createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        // Same cast as in createSubscriber, applied when the request is built, although the
        // request itself never uses the callback.
        return fetchOrderJson(params, (Callback2) callback);
    }

    @Inject
    public CreateRoomUseCase(LiveApi liveApi) {
        super(liveApi);
    }

    public Observable<String> fetchOrderJson(RequestParams params, final Callback2 callback) {
        // Failed fetches are resubscribed through RetryWithDelay before any error reaches the
        // subscriber. Params and callback are unused.
        return repository.createRoom().retryWhen(new RetryWithDelay(-1));
    }

    /**
     * Overrides the base scheduling: work is subscribed on the IO scheduler and results arrive on
     * the Android main thread, so callbacks may touch views.
     */
    @Override
    public rx.Observable.Transformer<String, String> applySchedulers() {
        return new rx.Observable.Transformer<String, String>() {
            @Override
            public Observable<String> call(Observable<String> tObservable) {
                // subscribeOn places the subscription, and so the start of createRoom, on an IO
                // thread; observeOn moves the delivery of items and errors to the main thread.
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };

    }


    public Subscriber<String> createOrderSubscriber(RequestParams params, final Callback2 callback) {
        // The callback is also passed to WeakSubscriber's constructor.
        return new WeakSubscriber<String>(callback) {
            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                // Errors report -100 with an empty order id.
                callback.onOrderResult(-100, "");
            }

            @Override
            public void handleNext(String result) {
                super.handleNext(result);
                // With a null callback, the result is dropped without being parsed.
                if (callback == null) {
                    return;
                }
                // These defaults survive when a key is missing or the JSON is malformed. Example:
                // {"result":1} gives (1, ""), and unparseable text gives (0, "").
                int retCode = 0;
                String orderId = "";
                try {
                    JSONObject res = new JSONObject(result);
                    if (res.has("result")) {
                        // getInt throws on a non-numeric value, which skips the orderId read:
                        // {"result":"x","orderId":"a1"} gives (0, "").
                        retCode = res.getInt("result");
                    }
                    if (res.has("orderId")) {
                        orderId = res.getString("orderId");
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. The callback still fires with whatever was
                    // read before the exception.
                    e.printStackTrace();
                }

                callback.onOrderResult(retCode, orderId);
            }
        };
    }

    /**
     * Implementers get both values in one call: -100 and "" on error, or the parsed result and
     * orderId otherwise.
     */
    public static interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        public void onOrderResult(int orderResult, String orderId);

    }
}
