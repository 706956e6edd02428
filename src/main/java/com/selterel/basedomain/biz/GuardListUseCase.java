/*
 * Loads one page of a room's guards, drops those whose guard period has ended, and turns each
 * remaining entry into a GuardEntity with a year-guard flag and a remaining-time label.
 * buildObservable first gets the current time from ServerTimeUseCase, falling back to the device
 * clock. It converts that time to seconds and hands it to loadGuards, which compares it with each
 * entry's expiry values. buildSubscriber delivers the resulting list or the error to a Callback2.
 * createSubscriber and createObservable are the generic entry points; they cast their arguments to
 * the nested Params and Callback2, so any other type fails with ClassCastException.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.GuardEntity;
import com.selterel.basedomain.entity.clean.RoomAllGuard;
import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GuardListUseCase extends RxUseCase<UserApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{
    /**
     * Supplies the reference time. Its result is read as milliseconds since the epoch, the same
     * unit as the System.currentTimeMillis fallback.
     */
    private ServerTimeUseCase serverTimeUseCase;

    /**
     * 86400; divides the remaining seconds into days for the label.
     */
    private final int secondsPerDay = 60 * 60 * 24;
    /**
     * 3600; turns a remainder of less than a day into hours.
     */
    private final int secondsPerHour = 60 * 60;

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildSubscriber((Params) requestParams, (Callback2) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildObservable((Params) requestParams, (Callback2) callback2);
    }

    @Inject
    public GuardListUseCase(UserApi userApi, ServerTimeUseCase serverTimeUseCase) {
        super(userApi);
        this.serverTimeUseCase = serverTimeUseCase;
    }

    /**
     * The server time source is subscribed with a null params and a null callback. Any error from
     * it is swallowed and replaced by the device clock, so a failed time lookup never fails the
     * guard list; only the room-guard request or the mapping can end in an error.
     */
    public Observable<List<GuardEntity>> buildObservable(final Params params, final Callback2 callback2) {
        return serverTimeUseCase.createObservable(null, null)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Long>>() {
                    @Override
                    public Observable<? extends Long> call(Throwable throwable) {
                        return Observable.just(System.currentTimeMillis());
                    }
                })
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        // Converts milliseconds to whole seconds by truncation, e.g. 5999 becomes
                        // 5; the guard expiry fields are compared in this unit.
                        return (int) (aLong / 1000);
                    }
                })
                .flatMap(new Func1<Integer, Observable<List<GuardEntity>>>() {
                    @Override
                    public Observable<List<GuardEntity>> call(Integer integer) {
                        return loadGuards(integer, params);
                    }
                });
    }

    /**
     * Flattens the page into single guard entries, then filters and maps them. toList gathers them
     * into one list, emitted when the source completes, so a page with no live guards yields an
     * empty list rather than no emission.
     */
    private Observable<List<GuardEntity>> loadGuards(final Integer nowSeconds, final Params params) {
        return repository.getRoomGuards(params.roomId, params.pageIndex, params.pageSize)
                .flatMap(new Func1<RoomAllGuard, Observable<RoomAllGuard.GuardUserInfo>>() {
                    @Override
                    public Observable<RoomAllGuard.GuardUserInfo> call(RoomAllGuard roomAllGuard) {
                        // A null response is turned into an error so it reaches the subscriber's
                        // error path.
                        return roomAllGuard == null ?
                                Observable.error(new NullPointerException("RoomAllGuard is null"))
                                : Observable.from(roomAllGuard.getItems());
                    }
                })
                .filter(new Func1<RoomAllGuard.GuardUserInfo, Boolean>() {
                    @Override
                    public Boolean call(RoomAllGuard.GuardUserInfo guardUserInfo) {
                        // Keeps only guards whose expiry is strictly after now, so remainTime in
                        // the map step is always positive.
                        return guardUserInfo.getExpire() > nowSeconds;
                    }
                })
                .map(new Func1<RoomAllGuard.GuardUserInfo, GuardEntity>() {
                    @Override
                    public GuardEntity call(RoomAllGuard.GuardUserInfo guardUserInfo) {
                        GuardEntity guardEntity = new GuardEntity(guardUserInfo);
                        // Year-guard status is judged by the separate yearExpire field,
                        // independent of the overall expiry used by the filter.
                        boolean isYearGuard = nowSeconds < guardUserInfo.getYearExpire();
                        guardEntity.setYearGuard(isYearGuard);
                        // Held as a float so the day and hour divisions keep their fractions, e.g.
                        // 5400 seconds gives days 0.0625.
                        float remainTime = guardUserInfo.getExpire() - nowSeconds;
                        float days = remainTime / secondsPerDay;
                        String residueGuardTime = "";
                        // 不足一天按小时显示，不足一小时按一小时计
                        if (days > 0 && days < 1) {
                            float hours = (remainTime % secondsPerDay) / secondsPerHour;
                            hours = hours > 0 && hours < 1 ? 1 : hours;
                            residueGuardTime = "还剩" + (int) hours + "小时";
                        } else if (days > 1) {
                            residueGuardTime = "还剩" + (int) days + "天";
                        }
                        guardEntity.setOnline(guardUserInfo.isOnline());
                        guardEntity.setResidueGuardTime(residueGuardTime);
                        return guardEntity;
                    }
                })
                .toList();
    }

    /**
     * A null callback is tolerated; results and errors then go only to the WeakSubscriber super
     * methods.
     */
    public Subscriber<List<GuardEntity>> buildSubscriber(final Params params, final Callback2 callback) {
        Subscriber<List<GuardEntity>> subscriber = new WeakSubscriber<List<GuardEntity>>() {

            @Override
            public void handleNext(List<GuardEntity> guardEntities) {
                super.handleNext(guardEntities);
                if (callback != null) {
                    callback.onSuccess(guardEntities);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base onError runs before the callback is told. Failures here come from the
                // guard request, a null page or the mapping step, because time-lookup errors were
                // already replaced.
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
        return subscriber;
    }


    /**
     * Paging arguments for getRoomGuards. They are private but read directly by the enclosing
     * class, which nested-class access allows.
     */
    public static class Params extends RequestParams {
        private int roomId;
        private int pageIndex;
        private int pageSize;

        public Params(int roomId, int pageIndex, int pageSize) {
            this.roomId = roomId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    /**
     * onSuccess receives the filtered, mapped list, which may be empty; onError receives a failure
     * from the guard request or the mapping.
     */
    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSuccess(List<GuardEntity> guardEntity);

        void onError(Throwable e);
    }
}
