/*
 * Fetches the items of one wish by id and reports them through Callback2. createObservable reads
 * the wish id from Params and calls WishApi.getWishItems. A non-null GetWishItems goes to
 * onSuccess. A null one or any error goes to onEmpty, so the error itself never reaches the
 * caller. Both paths do nothing when no callback was given.
 */
package com.selterel.basedomain.biz.wish;

import com.selterel.basedomain.api.WishApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.wish.GetWishItems;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;

/**
 * 获取礼物信息
 */
public class GetWishItemsUseCase extends RxUseCase<WishApi, GetWishItemsUseCase.Params, GetWishItemsUseCase.Callback2, GetWishItems>{

    @Inject
    public GetWishItemsUseCase(WishApi repository) {
        super(repository);
    }

    @Override
    public WeakSubscriber<GetWishItems> createSubscriber(Params params, final Callback2 callback) {
       return new WeakSubscriber<GetWishItems>() {
           @Override
           public void handleNext(GetWishItems getWishItems) {
               // The base handleNext runs first, even when callback is null.
               super.handleNext(getWishItems);
               if(callback != null){
                   if(getWishItems != null){
                       callback.onSuccess(getWishItems);
                   }else{
                       callback.onEmpty();
                   }
               }
           }

           @Override
           public void handleError(Throwable e) {
               super.handleError(e);
               if(callback != null){
                   // An error is reported the same way as a null result, and the Throwable is
                   // dropped.
                   callback.onEmpty();
               }
           }
       };
    }

    @Override
    public Observable<GetWishItems> createObservable(Params params, final Callback2 callback) {
        // The wish id is passed unchanged, with no null or empty check.
        return repository.getWishItems(params.getWishId());
    }


    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSuccess(GetWishItems getWishItems);
        void onEmpty();
    }


    public static class Params extends RequestParams {
        /**
         * Set only by the constructor and has no setter, so it stays fixed for the life of the
         * Params.
         */
        private String wishId;
        public Params(String wishId){
            this.wishId = wishId;
        }

        public String getWishId() {
            return wishId;
        }
    }
}
