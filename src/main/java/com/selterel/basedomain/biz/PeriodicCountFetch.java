/*
 * Requests a room's count every five seconds after a half-second start delay and passes valid
 * results to a CountCallback. Each request failure becomes the value -1, so request errors do not
 * end the interval; the subscriber drops negative values and forwards the rest. requestIndex is
 * sent with every request and set back to 0 by reload and by each accepted value. execute routes
 * through reload.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CountApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 间隔5秒发起一次请求，处理错误
 */

public class PeriodicCountFetch extends RxUseCase<CountApi, RequestParams, Callback2, Object> {

    /**
     * Sent as the second getCount argument on every tick; reload and each accepted count set it to
     * 0.
     */
    private int requestIndex = 0;
    /**
     * Last count accepted by the subscriber.
     */
    private int lastValue = 0;

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber((RoomIdParam) params, (CountCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return fetchCount((RoomIdParam) params, (CountCallback) callback);
    }

    @Override
    public void execute(RequestParams params, Callback2 callback) {
        reload((RoomIdParam) params, (CountCallback) callback);
    }

    @Inject
    public PeriodicCountFetch(CountApi api) {
        super(api);
    }

    public Observable<Integer> fetchCount(final RoomIdParam params, final CountCallback callback) {
        //interval( long initialDelay, long sampleInterval, TimeUnit unit)
        //第一个参数：数据源产生数据前的等待时间间隔
        //第二个参数：每间隔多长时间，产生一个数据
        return Observable.interval(500, 5000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<? extends Integer>>() {//将每个数据转化为计数，可能会出现错误
                    @Override
                    public Observable<? extends Integer> call(Long aLong) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric room id,
                        // which errors the whole stream, unlike request failures that become -1.
                        return repository
                                .getCount(Integer.valueOf(params.getRoomId()), requestIndex)//用getCount请求
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Integer>>() {
                                    @Override
                                    public Observable<? extends Integer> call(Throwable throwable) {
                                        return fallback(throwable);
                                    }

                                    public Observable<? extends Integer> fallback(Throwable e) {
                                        return Observable.just(-1);//然后发射一个特殊的值-1
                                    }
                                });
                    }
                });
    }

    public Subscriber<Integer> createSubscriber(final RoomIdParam params, final CountCallback callback) {
        return new WeakSubscriber<Integer>() {
            @Override
            public void handleNext(Integer integer) {
                super.handleNext(integer);
                // The -1 fallback fails the integer >= 0 check, so a failed request leaves
                // requestIndex, lastValue and the callback untouched.
                if (callback != null && integer >= 0) {
                    requestIndex = 0;
                    lastValue = integer;
                    callback.onCount(integer);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
            }
        };
    }

    public void reload(RoomIdParam params, CountCallback callback) {
        unsubscribe();
        // Zeroing between unsubscribe and execute means the first request of the new run sends
        // index 0.
        requestIndex = 0;
        super.execute(params, callback);
    }

    public static class RoomIdParam extends RequestParams {

        /**
         * Kept as a string and parsed on every request.
         */
        private String roomId;

        public RoomIdParam(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }
    }

    public interface CountCallback extends Callback2 {
        void onCount(int count);
    }
}
