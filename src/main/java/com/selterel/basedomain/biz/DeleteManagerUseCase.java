/*
 * Removes a manager by sending a host id and a user id through TokenApi.deleteManager. The base
 * RxUseCase calls createObservable and createSubscriber with generic types. Both cast to the
 * nested Params and Callback2, build the request from the Params getters, and wrap the result in a
 * WeakSubscriber that turns each emitted string into an int status. Success and failure both end
 * in the same onResult(status, userId) call, so a caller tells them apart by the status alone.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.TokenApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.NumberConverter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a host id and user id to TokenApi.deleteManager. Reports an integer status together with
 * the user id.
 */
public class DeleteManagerUseCase extends RxUseCase<TokenApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, String> {
    @Override
    public Subscriber<String> createSubscriber(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        // Both casts require this class's Params and Callback2.
        return createResultSubscriber((Params) params, (Callback2) callback);
    }

    @Override
    public Observable<String> createObservable(RequestParams params, com.selterel.basedomain.biz.usecase.Callback2 callback) {
        return deleteManager((Params) params, (Callback2) callback);
    }

    @Inject
    public DeleteManagerUseCase(TokenApi tokenApi) {
        super(tokenApi);
    }

    public Observable<String> deleteManager(Params params, final Callback2 callback) {
        // The callback argument is not used when building the request.
        return repository.deleteManager(params.getHostId(), params.getUserId());
    }

    /**
     * params is final because both inner handlers read its user id after this method returns.
     */
    public Subscriber<String> createResultSubscriber(final Params params, final Callback2 callback) {
        return new WeakSubscriber<String>() {
            @Override
            public void handleNext(String result) {
                super.handleNext(result);
                if (callback != null) {
                    // -904 is reported when the result can't be read as a number
                    int res = NumberConverter.parseInt(result, -904);
                    // The user id reported back is the one from Params, not anything from the
                    // response.
                    callback.onResult(res, params.getUserId());
                }

            }


            // This overrides onError rather than handleError. super.onError still runs first.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    // Errors map to the same -904, so callers see one status for both a failed
                    // request and an unreadable result.
                    callback.onResult(-904, params.getUserId());
                }
            }
        };
    }

    /**
     * Host id and user id are fixed at construction. The user id is reused in every callback.
     */
    public static class Params extends RequestParams {
        private String hostId;
        private String userId;

        /**
         * Both ids are stored without checks; a null host id is passed to deleteManager unchanged.
         */
        public Params(String hostId, String userId) {
            this.hostId = hostId;
            this.userId = userId;
        }

        public String getHostId() {
            return hostId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * This nested name shadows the shared Callback2, which this file must therefore spell out with
     * its package.
     */
    public static interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        /**
         * status is either the parsed result or -904; userId always comes from Params.
         */
        public void onResult(int status, String userId);
    }
}
