/*
 * Use case for adding a manager. createObservable returns the TokenApi.addManager request, and
 * createSubscriber builds the receiver that turns its string reply into a callback. Both generic
 * overrides cast to the concrete types, so the two pieces work only with AddManagerParams and an
 * AddManagerCallback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.TokenApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.NumberConverter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a host id and a user id to TokenApi.addManager, then reports the parsed numeric status to
 * the callback together with the user id that was sent.
 */
public class AddManagerUseCase extends RxUseCase<TokenApi, RequestParams, Callback2, Object>{

    /**
     * The TokenApi goes to RxUseCase, and addManager reaches it through the repository field,
     * which is not declared here.
     */
    @Inject
    public AddManagerUseCase(TokenApi tokenApi) {
        super(tokenApi);
    }

    public Observable<String> addManager(final AddManagerParams params, final AddManagerCallback callback) {
        // The callback is not used here; results reach it only through the subscriber built by
        // createSubscriber.
        return repository.addManager(params.getHostId(), params.getUserId());
    }

    public Subscriber<String> createSubscriber(final AddManagerParams params, final AddManagerCallback callback) {
        // Built without a callback argument; instead, this anonymous class captures the callback
        // and checks it for null before each use.
        return new WeakSubscriber<String>() {
            @Override
            public void handleNext(String status) {
                super.handleNext(status);
                if (callback != null) {
                    // The fallback passed here, -904, is the same value reported on error, so
                    // callers get one code for both cases.
                    int code = NumberConverter.parseInt(status, -904);
                    // The second argument is the user id taken from params, not a value from
                    // the response.
                    callback.onResult(code, params.getUserId());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    // Errors report -904 together with the original user id.
                    callback.onResult(-904, params.getUserId());
                }
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        // A null callback passes the cast and then receives nothing. Any other Callback2 or
        // RequestParams type throws ClassCastException.
        return createSubscriber((AddManagerParams) params, (AddManagerCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        // The casts run before the request is built, so wrong argument types fail here rather than
        // on subscription.
        return addManager((AddManagerParams) params, (AddManagerCallback) callback);
    }

    public interface AddManagerCallback extends Callback2 {
        void onResult(int code, String userId);
    }

    /**
     * Its fields are never changed after construction. Null ids are not checked and go to
     * addManager as given.
     */
    public static class AddManagerParams extends RequestParams{
        private String hostId;
        private String userId;

        public AddManagerParams(String hostId, String userId) {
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
}
