/*
 * Saves a cover by sending its URL, title and category to the inherited repository's saveCover,
 * then reports the SaveCoverInfo or the error to a callback. The nested Params holds the three
 * values. buildSubscriber runs the WeakSubscriber base handler first and then, if a callback was
 * given, calls onSaved or onError. createSubscriber and createObservable are the generic entry
 * points that cast to these nested types.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;
import com.selterel.basedomain.api.CoverApi;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class SaveCoverUseCase extends RxUseCase<CoverApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildSubscriber((Params) requestParams, (Callback2) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildObservable((Params) requestParams, (Callback2) callback2);
    }

    @Inject
    public SaveCoverUseCase(CoverApi coverApi) {
        super(coverApi);
    }

    public Observable<SaveCoverInfo> buildObservable(Params params, Callback2 callback2) {
        // Arguments go through in the order url, title, category. All three are strings, so
        // swapped constructor arguments would compile and reach the wrong slots.
        return repository.saveCover(params.coverUrl, params.title, params.category);
    }


    public Subscriber<SaveCoverInfo> buildSubscriber(final Params params, final Callback2 callback) {
        Subscriber<SaveCoverInfo> subscriber = new WeakSubscriber<SaveCoverInfo>() {
            @Override
            public void handleNext(SaveCoverInfo saveCoverInfo) {
                super.handleNext(saveCoverInfo);
                if (callback != null) {
                    callback.onSaved(saveCoverInfo);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // Errors are forwarded after the base handler; with a null callback they are just
                // dropped.
                super.handleError(throwable);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
        return subscriber;
    }

    /**
     * All three fields are package-private and may be null; nothing here checks them.
     */
    public static class Params extends RequestParams {

        String coverUrl;
        String title;
        String category;

        public Params(String coverUrl, String title, String category) {
            this.coverUrl = coverUrl;
            this.title = title;
            this.category = category;
        }
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSaved(SaveCoverInfo saveCoverInfo);

        void onError(Throwable t);
    }
}
