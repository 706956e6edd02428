/*
 * Follows a user through InteractApi.follow and reduces the reply to a boolean. The base class
 * calls the generic createObservable and createSubscriber overrides. These cast to FeedParams and
 * FeedCallback and forward to requestFeed and to the typed createSubscriber overload. The result
 * is a WeakSubscriber that calls onResult(true) per emitted FeedBean and onResult(false) on error.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InteractApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Follows the user with the given id and reports only success or failure. The FeedBean content is
 * dropped.
 */
public class FollowUseCase extends RxUseCase<InteractApi, RequestParams, Callback2, Object>{
    @Inject
    public FollowUseCase(InteractApi interactApi) {
        super(interactApi);
    }

    public Observable<FeedBean> requestFeed(final FeedParams params, final FeedCallback callback) {
        // The id from FeedParams is passed to follow as its only argument.
        return repository.follow(params.getFeedId());
    }

    /**
     * This overload is reached from the generic createSubscriber only because that method casts
     * its arguments first. Without the casts, the call would resolve to the generic method itself
     * and recurse.
     */
    public Subscriber<FeedBean> createSubscriber(final FeedParams params, final FeedCallback callback) {
        return new WeakSubscriber<FeedBean>() {
            @Override
            public void handleNext(FeedBean result) {
                super.handleNext(result);
                if (callback != null) {
                    // Any emitted value, including null, counts as success; none of its fields are
                    // checked.
                    callback.onResult(true);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    // Errors are reported as false, and the throwable is not passed on.
                    callback.onResult(false);
                }
            }
        };
    }

    /**
     * Raw Subscriber and Observable return types let the FeedBean-typed versions be returned even
     * though the class's declared item type is Object.
     */
    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber((FeedParams) params, (FeedCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestFeed((FeedParams) params, (FeedCallback) callback);
    }

    public interface FeedCallback extends Callback2 {
        void onResult(boolean result);
    }

    /**
     * The only field is an int id, so it cannot be null.
     */
    public static class FeedParams extends RequestParams {
        private int feedId;

        /**
         * Any int is accepted, including zero or a negative id, and is sent as given.
         */
        public FeedParams(int feedId) {
            this.feedId = feedId;
        }

        public int getFeedId(){
            return feedId;
        }
    }
}
