/*
 * Calls leaveChannel on the inherited repository for a room and a channel. It forwards the Integer
 * that call emits to CountCallback.onCount and any error to onError. The generic overrides cast to
 * CountParams and CountCallback before delegating to fetchCount and the typed createSubscriber.
 */
package com.selterel.basedomain.biz.interact;

import com.selterel.basedomain.api.InteractApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class CountUseCase extends RxUseCase<InteractApi, RequestParams, Callback2, Object>{

    @Inject
    public CountUseCase(InteractApi api) {
        super(api);
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback2) {
        CountParams enterParams = (CountParams) params;
        CountCallback callback = (CountCallback) callback2;
        return createSubscriber(enterParams, callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback2) {
        CountParams enterParams = (CountParams) params;
        CountCallback callback = (CountCallback) callback2;
        return fetchCount(enterParams, callback);
    }


    public Observable<Integer> fetchCount(CountParams params, CountCallback callback) {
        // CountParams stores channelId first, but leaveChannel receives roomId first, so the
        // fields are passed in that order here.
        return repository.leaveChannel(params.roomId, params.channelId);
    }

    public Subscriber<Integer> createSubscriber(final CountParams params, final CountCallback callback) {
        return new WeakSubscriber<Integer>() {
            @Override
            public void handleNext(Integer aInteger) {
                super.handleNext(aInteger);
                if (callback != null) {
                    // The boxed Integer is forwarded as it is, so a null emission reaches onCount
                    // as null.
                    callback.onCount(aInteger);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    // This runs after the base handleError and passes the original Throwable on.
                    callback.onError(e);
                }
            }
        };
    }

    public static class CountParams extends RequestParams {
        public int channelId;
        public int roomId;

        /**
         * Argument order is channelId then roomId. Swapping them at a call site still compiles,
         * because both are int.
         */
        public CountParams(int channelId, int roomId) {
            this.channelId = channelId;
            this.roomId = roomId;
        }
    }

    public interface CountCallback extends Callback2 {
        void onCount(Integer count);

        void onError(Throwable e);
    }
}
