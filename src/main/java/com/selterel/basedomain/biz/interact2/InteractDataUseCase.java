/*
 * Fetches interaction data from LiveApi and reports it through InteractDataCallback.
 * createObservable builds the request, and createSubscriber builds the WeakSubscriber that turns
 * each result into a callback. A null result and any error both end in onEmpty, so callers have a
 * single path for having nothing to show.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * description：获取互动数据
 */

public class InteractDataUseCase extends RxUseCase<LiveApi, RequestParams, InteractDataUseCase.InteractDataCallback, InteractData> {

    /**
     * Callers get either onEmpty, or onSuccess with the data and a count of its enabled entries.
     */
    public interface InteractDataCallback extends Callback2 {
        void onEmpty();

        void onSuccess(InteractData interactData, int enableSize);
    }

    @Inject
    public InteractDataUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<InteractData> createObservable(RequestParams requestValues, InteractDataCallback callback) {
        // Neither the params nor the callback is used here, because getInteractData takes no
        // arguments.
        return repository.getInteractData();
    }

    @Override
    public Subscriber<InteractData> createSubscriber(RequestParams requestValues, final InteractDataCallback callback) {
        return new WeakSubscriber<InteractData>() {
            @Override
            public void handleNext(InteractData interactData) {
                super.handleNext(interactData);
                // With a null callback the result is still consumed but nobody is told.
                if (null != callback) {
                    if (null == interactData) {
                        callback.onEmpty();
                    } else {
                        // The count is the size of getEnabledDatas, or 0 when that list is null;
                        // for example, three enabled entries give onSuccess(data, 3).
                        final int enableSize = (interactData != null
                                && interactData.getEnabledDatas() != null)
                                ? interactData.getEnabledDatas().size() : 0;

                        callback.onSuccess(interactData, enableSize);
                    }
                }
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                if (null != callback) {
                    // The Throwable is not passed on, so the callback sees a failure the same way
                    // as an empty result.
                    callback.onEmpty();
                }
            }
        };
    }
}
