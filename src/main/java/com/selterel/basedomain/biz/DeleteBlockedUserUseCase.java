/*
 * Wraps the blocked-user delete call as an RxUseCase. The base class hands in generic params and
 * callbacks. createObservable narrows them to Params and Callback2 and builds the request from the
 * room id and user id. createSubscriber narrows them the same way and returns a WeakSubscriber
 * that turns each item or error into a boolean callback. Params fields are public and mutable, so
 * the values sent are whatever they hold when deleteBlockedUser reads them.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends room id and user id through BlockUserApi.deleteBlockedUser. Reports only whether a result
 * came back.
 */
public class DeleteBlockedUserUseCase extends RxUseCase<BlockUserApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, String> {
    @Override
    public Subscriber<String> createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        // Both casts require this class's Params and Callback2.
        return createDeleteSubscriber((Params) params, (Callback2) callback);
    }

    @Override
    public Observable<String> createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return deleteBlockedUser((Params) params, (Callback2) callback);
    }

    @Inject
    public DeleteBlockedUserUseCase(BlockUserApi blockUserApi) {
        super(blockUserApi);
    }

    public Observable<String> deleteBlockedUser(Params params, final Callback2 callback) {
        // The callback argument is unused here.
        return repository.deleteBlockedUser(params.roomId, params.userId);
    }

    public Subscriber<String> createDeleteSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<String>() {
            // super.handleNext runs first, so the base subscriber's handling happens before the
            // callback.
            @Override
            public void handleNext(String result) {
                super.handleNext(result);
                if (callback != null) {
                    // Any emitted text counts as success and its content is never inspected. The
                    // callback fires once per emitted item.
                    callback.onDeleteResult(true);
                }

            }


            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                if (callback != null) {
                    // Every error, of any kind, is reported as false.
                    callback.onDeleteResult(false);
                }
            }
        };
    }

    /**
     * This nested name shadows the shared Callback2, so an unqualified Callback2 in this class
     * means this interface, and the base type must be written with its package.
     */
    public static interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        public void onDeleteResult(boolean success);

    }

    /**
     * Public fields are read directly by deleteBlockedUser().
     */
    public static class Params extends RequestParams {
        public String roomId;
        public String userId;

        /**
         * Neither id is checked; null values go straight into the API call.
         */
        public Params(String roomId, String userId) {
            this.roomId = roomId;
            this.userId = userId;
        }
    }
}
