/*
 * Requests a reconnect for a room through LiveApi and reduces the answer to an upstream URL.
 * ReconnectParams holds the room id. buildReconnectObservable drops null infos through
 * FilterTransformer and maps status 0 to the info's URL and any other status to null.
 * createCallbackSubscriber reports success as whether that URL is non-null. createObservable and
 * createSubscriber cast the generic arguments to these types.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.ReconnectInfo;
import com.selterel.basedomain.rx.FilterTransformer;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class ReconnectUseCase extends RxUseCase<LiveApi, RequestParams, Callback2, Object> {

    /**
     * Throws ClassCastException unless params is a ReconnectParams and callback is a
     * ReconnectCallback or null.
     */
    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createCallbackSubscriber((ReconnectParams) params, (ReconnectCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return buildReconnectObservable((ReconnectParams) params, (ReconnectCallback) callback);
    }

    @Inject
    public ReconnectUseCase(LiveApi repository) {
        super(repository);
    }

    public static class ReconnectParams extends RequestParams {
        /**
         * Stays null until setRoomId is called, and is passed as is to reconnectLive.
         */
        private String roomId;

        public void setRoomId(String roomId) { this.roomId = roomId; }
    }

    public interface ReconnectCallback extends Callback2 {
        void onReconnectResult(boolean isSuc);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        super.addSubscription(subscription);
    }

    public Observable<String> buildReconnectObservable(ReconnectParams params, final ReconnectCallback callback) {
        return repository.reconnectLive(params.roomId)
                .compose(new FilterTransformer<>(false, new FilterTransformer.Predicate<ReconnectInfo>() {
                    @Override
                    public Boolean call(ReconnectInfo reconnectInfo) {
                        return hasInfo(reconnectInfo);
                    }

                    public Boolean hasInfo(ReconnectInfo reconnectInfo) {
                        return reconnectInfo != null;
                    }
                }))
                .map(new Func1<ReconnectInfo, String>() {
                    @Override
                    public String call(ReconnectInfo reconnectInfo) {
                        return extractUrl(reconnectInfo);
                    }

                    public String extractUrl(ReconnectInfo reconnectInfo) {
                        // Status 0 with URL "u" gives "u". Status 3 gives null, whatever URL it
                        // carries.
                        return reconnectInfo.getStatus() == 0 ? reconnectInfo.getUpStreamUrl() : null;
                    }

                });
    }

    public Subscriber<String> createCallbackSubscriber(ReconnectParams params, final ReconnectCallback callback) {
        return new WeakSubscriber<String>() {

            // A non-null URL counts as success. A null URL from a non-zero status or an error
            // reports false.
            @Override
            public void handleNext(String s) {
                // Status 0 with a null URL also maps to null, so it reports false as well.
                super.handleNext(s);
                if (callback != null) {
                    callback.onReconnectResult(s != null);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    callback.onReconnectResult(false);
                }
            }
        };
    }

}
