/*
 * Loads one page of a user's wish history through WishApi.getWishHistory and reports it through
 * Callback2. createObservable reads the owner id, page and page size from Params. The subscriber
 * sends a non-null WishHistory to onSuccess. A null result or any error goes to onEmpty, so
 * failures look like empty history. Nothing is reported when the callback is null.
 */
package com.selterel.basedomain.biz.wish;

import com.selterel.basedomain.api.WishApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.wish.WishHistory;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取许愿历史记录
 */
public class WishHistoryUseCase extends RxUseCase<WishApi, WishHistoryUseCase.Params, WishHistoryUseCase.Callback2, WishHistory>{

    @Inject
    public WishHistoryUseCase(WishApi repository) {
        super(repository);
    }

    @Override
    public Subscriber<WishHistory> createSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<WishHistory>() {
            @Override
            public void handleNext(WishHistory wishHistory) {
                // The base handleNext runs before the callback checks, even when callback is null.
                super.handleNext(wishHistory);
                if(callback != null){
                    if(wishHistory != null){
                        callback.onSuccess(wishHistory);
                    }else{
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if(callback != null){
                    // The Throwable is not passed on; the caller sees the same onEmpty as for a
                    // null result.
                    callback.onEmpty();
                }
            }
        };
    }

    @Override
    public Observable<WishHistory> createObservable(Params params, final Callback2 callback) {
        // page and pageSize are passed unchanged. For example, new Params(id, 2, 20) sends 2 and
        // 20 as they are, and zero or negative values are not range-checked.
        return repository.getWishHistory(params.getOwnerId(),params.getPage(),params.getPageSize());
    }


    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSuccess(WishHistory wishHistory);
        void onEmpty();
    }


    /**
     * Its three fields are set once by the constructor and only read afterwards.
     */
    public static class Params extends RequestParams {
        private String ownerId;
        private int page;
        private int pageSize;

        public Params(String ownerId, int page, int pageSize){
            this.ownerId = ownerId;
            this.page = page;
            this.pageSize = pageSize;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
