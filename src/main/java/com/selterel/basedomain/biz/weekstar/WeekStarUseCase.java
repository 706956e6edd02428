/*
 * Fetches the week-star list for one week from WeekStarApi and reports it to a callback.
 * fetchWeekStars reads the week id from WeekStarParams, while fetchWeekStarsById takes the id
 * directly, so another use case can make the same request without a params object. The subscriber
 * sends non-null lists to onSuccess and errors to onError when a callback is set.
 */
package com.selterel.basedomain.biz.weekstar;

import com.selterel.basedomain.api.WeekStarApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.WeekStarItem;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class WeekStarUseCase extends RxUseCase<WeekStarApi, RequestParams, Callback2, Object>{
    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback2) {
        // Because the arguments are cast to the narrower types, Java overload resolution picks the
        // typed createSubscriber below instead of calling this method again.
        return createSubscriber((WeekStarParams) requestParams, (WeekStarCallback) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback2) {
        return fetchWeekStars((WeekStarParams) requestParams, (WeekStarCallback) callback2);
    }

    @Inject
    public WeekStarUseCase(WeekStarApi weekStarApi) {
        super(weekStarApi);
    }

    public Observable<List<WeekStarItem>> fetchWeekStars(WeekStarParams params, WeekStarCallback callback) {
        // The callback argument is unused, and the API observable is returned unchanged.
        return repository.getWeekStars(params.weekId);
    }

    public Observable<List<WeekStarItem>> fetchWeekStarsById(int weekId) {
        return repository.getWeekStars(weekId);
    }

    public Subscriber<List<WeekStarItem>> createSubscriber(final WeekStarParams params, final WeekStarCallback callback) {
        return new WeakSubscriber<List<WeekStarItem>>() {
            @Override
            public void handleNext(List<WeekStarItem> anchors) {
                super.handleNext(anchors);
                // A null list is dropped without notice, while an empty list still reaches
                // onSuccess.
                if (callback != null && anchors != null) {
                    callback.onSuccess(anchors);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
    }

    public static class WeekStarParams extends RequestParams {
        /**
         * Public, and set by the caller before executing; if never set it is 0.
         */
        public int weekId;
    }

    public interface WeekStarCallback extends Callback2 {
        void onSuccess(List<WeekStarItem> weekStarItems);

        void onError(Throwable throwable);
    }

}
