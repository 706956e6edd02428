/*
 * Fetches one page of birthday gifts. createObservable requests the page from BirthdayApi by index
 * and size, then maps the page object down to its gift list. RxUseCase.execute subscribes the
 * WeakSubscriber from createSubscriber, which forwards each list to the optional callback.
 * GiftsCallback has only a success method, so failures never reach the caller through it.
 */
package com.selterel.basedomain.biz.birthday;

import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.birth.BirthdayItem;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 分页获取生日礼物列表
 *
 */

public class BirthdayGiftsUseCase extends RxUseCase<BirthdayApi, BirthdayGiftsUseCase.GiftsParams, BirthdayGiftsUseCase.GiftsCallback, List<BirthdayItem.GiftsBean>> {

    @Inject
    public BirthdayGiftsUseCase(BirthdayApi repository) {
        super(repository);
    }

    @Override
    public Observable<List<BirthdayItem.GiftsBean>> createObservable(final GiftsParams requestValues, GiftsCallback callback) {
        return repository
                .getBirthdayItem(requestValues.pageIndex, requestValues.pageSize)
                .map(new Func1<BirthdayItem, List<BirthdayItem.GiftsBean>>() {
                    @Override
                    public List<BirthdayItem.GiftsBean> call(BirthdayItem item) {
                        return item.getGifts();
                    }
                });
    }

    @Override
    public Subscriber<List<BirthdayItem.GiftsBean>> createSubscriber(GiftsParams requestValues, final GiftsCallback callback) {
        return new WeakSubscriber<List<BirthdayItem.GiftsBean>>() {
            // Overrides onNext rather than handleNext. Each list goes to the base onNext first and
            // then to the callback, which may be null.
            @Override
            public void onNext(List<BirthdayItem.GiftsBean> giftsBeen) {
                onGiftsReceived(giftsBeen);
            }

            public void onGiftsReceived(List<BirthdayItem.GiftsBean> giftsBeen) {
                super.onNext(giftsBeen);
                if (callback != null) {
                    callback.onGiftsLoaded(giftsBeen);
                }
            }
        };
    }

    public interface GiftsCallback extends Callback2 {
        void onGiftsLoaded(List<BirthdayItem.GiftsBean> giftsBeens);
    }

    public static class GiftsParams extends RequestParams {

        /**
         * Both values are sent to the API exactly as given; no range check is done here.
         */
        public int pageIndex, pageSize;

        public GiftsParams(int pageIndex, int pageSize) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

    }
}
