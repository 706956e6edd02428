/*
 * Loads one week's stars and fills in each entry's gift name from the process-wide GiftInfoManager
 * before handing the list to the callback. execute calls the base CompositeUseCase first, then
 * reuses WeekStarUseCase.fetchWeekStarsById, enriches the list on an IO thread and delivers it on
 * the Android main thread. Entries whose id has no gift info keep their existing name, and a null
 * list never reaches the callback.
 */
package com.selterel.basedomain.biz.weekstar;

import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.clean.WeekStarItem;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 周星礼物
 */
public class WeekStarWithGiftsUseCase extends CompositeUseCase<WeekStarWithGiftsUseCase.WeekStarWithGiftsParams, WeekStarWithGiftsUseCase.WeekStarWithGiftsCallback> {

    /**
     * Held as the concrete WeekStarUseCase so that fetchWeekStarsById can be called on it
     * directly.
     */
    private WeekStarUseCase repository;

    @Inject
    public WeekStarWithGiftsUseCase(WeekStarUseCase repository, EntityMapper entityMapper) {
        super(repository, entityMapper);
        this.repository = repository;
    }

    @Override
    public void execute(WeekStarWithGiftsUseCase.WeekStarWithGiftsParams weekStarParams, final WeekStarWithGiftsUseCase.WeekStarWithGiftsCallback callback) {
        // The base execute runs before the fetch is subscribed.
        super.execute(weekStarParams, callback);
        // Subscribing here starts the request at once, and the subscription is not returned to the
        // caller.
        repository.fetchWeekStarsById(weekStarParams.weekId)
                .flatMap(new Func1<List<WeekStarItem>, Observable<List<WeekStarItem>>>() {
                    @Override
                    public Observable<List<WeekStarItem>> call(List<WeekStarItem> weekStarItems) {
                        return attachGiftNames(weekStarItems);
                    }

                    /**
                     * 给每个周星礼物附上礼物名称
                     */
                    public Observable<List<WeekStarItem>> attachGiftNames(List<WeekStarItem> weekStarItems) {
                        if (weekStarItems == null) {
                            // Passes null along instead of failing, and handleNext below drops it.
                            return Observable.just(null);
                        }
                        for (WeekStarItem weekStarItem : weekStarItems) {
                            // Items are changed in place, so the emitted list is the same list the
                            // API returned.
                            GiftInfoManager.GiftInfo giftInfo = GiftInfoManager.getInstance().getGiftInfo(weekStarItem.getId());
                            if (giftInfo != null) {
                                weekStarItem.setGiftName(giftInfo.getName());
                            }

                        }
                        return Observable.just(weekStarItems);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<List<WeekStarItem>>() {
                    @Override
                    public void handleNext(List<WeekStarItem> weekStars) {
                        super.handleNext(weekStars);
                        // This subscriber overrides only handleNext, so no callback method is
                        // called on error.
                        if (callback != null && weekStars != null) {
                            callback.onResult(weekStars);
                        }
                    }
                });
    }

    /**
     * The week id is fixed at construction and passed to fetchWeekStarsById.
     */
    public static class WeekStarWithGiftsParams extends RequestParams {
        public int weekId;

        public WeekStarWithGiftsParams(int weekId) {
            this.weekId = weekId;
        }
    }

    public interface WeekStarWithGiftsCallback extends Callback2 {
        void onResult(List<WeekStarItem> weekStarItems);
    }
}
