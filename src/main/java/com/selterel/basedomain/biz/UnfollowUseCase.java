/*
 * Unfollows a user through InteractApi.unfollow and reduces the reply to a boolean. The base class
 * is parameterized with the nested FeedParams and FeedCallback, so createObservable and
 * createSubscriber override it without casts. The first sends the feed id. The second returns a
 * WeakSubscriber that calls onResult(true) for each emitted FeedBean and onResult(false) on error.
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
 * Description：取消关注
 */
public class UnfollowUseCase extends RxUseCase<InteractApi, UnfollowUseCase.FeedParams, UnfollowUseCase.FeedCallback, FeedBean>{
    @Inject
    public UnfollowUseCase(InteractApi api) {
        super(api);
    }

    @Override
    public Observable<FeedBean> createObservable(FeedParams params, FeedCallback callback) {

        // params must not be null; feedId is the only value sent.
        return repository.unfollow(params.getFeedId());
    }

    @Override
    public Subscriber<FeedBean> createSubscriber(FeedParams params, final FeedCallback callback) {
        // This WeakSubscriber gets no callback argument, unlike the ones in SendVerifyCodeUseCase and
        // ModifyInfoUseCase.
        return new WeakSubscriber<FeedBean>() {
            @Override
            public void handleNext(FeedBean feedBean) {
                super.handleNext(feedBean);
                if (callback != null) {
                    // The FeedBean itself is not forwarded. The callback only learns that a value
                    // arrived.
                    callback.onResult(true);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // super.handleError runs first, so the base subscriber's handling comes before the
                // callback.
                super.handleError(throwable);
                if (callback != null) {
                    // Every error reports false, and the throwable is not passed on.
                    callback.onResult(false);
                }
            }
        };
    }

    /**
     * Holds only an int id, so it cannot be null, and any value, zero or negative included, is
     * sent.
     */
    public static class FeedParams extends RequestParams{
        private int feedId;
        /**
         * feedId is fixed at construction and has no setter.
         */
        public FeedParams(int feedId) {
            this.feedId = feedId;
        }

        public int getFeedId() {
            return feedId;
        }
    }

    /**
     * isSuccess is true once per emitted FeedBean and false once per error.
     */
    public interface FeedCallback extends Callback2 {
        void onResult(boolean isSuccess);
    }
}
