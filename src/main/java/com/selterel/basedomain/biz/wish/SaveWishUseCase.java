/*
 * Saves a wish's title and content through WishApi.saveWish and reports the outcome.
 * createObservable passes the three Params fields as wish id, title, content. The subscriber calls
 * onSuccess for a non-null result and onError with the original Throwable on failure. Unlike the
 * other wish use cases it has no empty case, and it calls the callback without a null check, so a
 * callback must be supplied.
 */
package com.selterel.basedomain.biz.wish;

import android.util.Log;

import com.selterel.basedomain.api.WishApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.wish.SaveWishResult;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;

/**
 * 保存许愿，确认心愿清单
 */
public class SaveWishUseCase extends RxUseCase<WishApi, SaveWishUseCase.Params, SaveWishUseCase.Callback2, SaveWishResult> {


    @Inject
    public SaveWishUseCase(WishApi repository) {
        super(repository);
    }


    @Override
    public WeakSubscriber<SaveWishResult> createSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<SaveWishResult>() {

            @Override
            public void handleNext(SaveWishResult result) {
                super.handleNext(result);
                // A null result is dropped, and neither callback method is called.
                if (result != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // The message is logged before the callback is told; getMessage may be null, which
                // prints as "null".
                Log.i("LHD","保存愿望失败: " + e.getMessage());
                callback.onError(e);
            }
        };
    }

    @Override
    public Observable<SaveWishResult> createObservable(Params params, final Callback2 callback) {
        // The arguments are passed in the order wish id, title, content.
        return repository.saveWish(params.getWishId() ,params.getTitle(),params.getContent());
    }



    public static class  Params extends RequestParams{
        private String wishId;
        private String title;
        private String content;
        /**
         * All three values are stored as given, with no validation.
         */
        public Params(String wishId, String title, String content){
            this.wishId = wishId;
            this.title = title;
            this.content = content;
        }

        public String getWishId() {
            return wishId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

        void onSuccess(SaveWishResult result);

        void onError(Throwable throwable);
    }
}
