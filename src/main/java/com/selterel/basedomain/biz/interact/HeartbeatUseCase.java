/*
 * Keeps a periodic heartbeat going for one room and user, and adapts the beat period to what the
 * server returns. execute is overridden so that each start calls unsubscribe first and then the
 * base execute. The stream ticks every 500 ms and lets a tick through once interval has elapsed
 * since lastBeatTime. It then sends a heartbeat and writes the interval from each reply back into
 * interval. The three fields are mutable state shared by all ticks and by every restart on the
 * same instance.
 */
package com.selterel.basedomain.biz.interact;

import com.selterel.basedomain.api.InteractApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.interact.HeartbeatBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class HeartbeatUseCase extends RxUseCase<InteractApi, RequestParams, Callback2, Object>{
    /**
     * Milliseconds between heartbeats. It starts at 15000 and is overwritten by each value the
     * stream emits. It is public, so callers can also change it.
     */
    public long interval = 15000;
    /**
     * Time of the last heartbeat that was let through, in System.currentTimeMillis terms. Starting
     * at 0 makes the first tick pass at once. It is not reset on restart, so a restarted stream
     * waits out the rest of the current interval.
     */
    private long lastBeatTime = 0;
    /**
     * Counts consecutive failed beats. Any reply with code 0 clears it, and startHeartbeat does
     * not reset it.
     */
    private int failCount;

    @Inject
    public HeartbeatUseCase(InteractApi api) {
        super(api);
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback2) {
        HeartbeatParams enterParams = (HeartbeatParams) params;
        HeartbeatCallback callback = (HeartbeatCallback) callback2;
        return createSubscriber(enterParams, callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback2) {
        HeartbeatParams enterParams = (HeartbeatParams) params;
        HeartbeatCallback callback = (HeartbeatCallback) callback2;
        return createHeartbeatStream(enterParams, callback);
    }

    @Override
    public void execute(RequestParams params, Callback2 callback2) {
        HeartbeatParams enterParams = (HeartbeatParams) params;
        HeartbeatCallback callback = (HeartbeatCallback) callback2;
        startHeartbeat(enterParams, callback);
    }


    public void startHeartbeat(HeartbeatParams params, HeartbeatCallback callback) {
        // unsubscribe is called before super.execute, so what it tears down belongs to the earlier
        // start, not the one about to begin.
        unsubscribe();
        super.execute(params, callback);
    }


    public Observable<Long> createHeartbeatStream(final HeartbeatParams params, final HeartbeatCallback callback) {
        return Observable.interval(500, TimeUnit.MILLISECONDS)
                // let a tick through only once the current interval has passed
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        long heartbeatLastTime = System.currentTimeMillis();
                        // Example: with interval 15000 and lastBeatTime 100000, a tick at 114900
                        // or at 115000 is dropped, and one at 115100 passes and sets lastBeatTime
                        // to 115100. Because of the 500 ms tick, a beat can start up to about half
                        // a second after its interval ends.
                        if (heartbeatLastTime - lastBeatTime > interval) {
                            lastBeatTime = heartbeatLastTime;
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long tick) {
                        return repository.sendHeartbeat(params.roomId, params.userId)
                                .map(new Func1<BaseBean<HeartbeatBean>, Long>() {
                                    @Override
                                    public Long call(BaseBean<HeartbeatBean> beat) {
                                        // On code 0 the failure counter clears and the reply's
                                        // interval, widened to long, becomes the emitted value.
                                        // Any other code throws, so that case takes the same
                                        // onErrorReturn route as a transport error.
                                        if (beat.getCode() == 0) {
                                            failCount = 0;
                                            return (long) beat.getData().getInterval();
                                        }
                                        throw new RuntimeException("fail");
                                    }
                                })
                                // fall back to the default interval, give up after three failures in a row
                                .onErrorReturn(new Func1<Throwable, Long>() {
                                    @Override
                                    public Long call(Throwable beat) {
                                        // Example: two failed beats in a row each yield 15000,
                                        // with failCount at 1 and then 2. A third failure throws
                                        // inside onErrorReturn itself, which ends the whole stream
                                        // with an error that reaches onError. A failure also
                                        // replaces any server-supplied interval with 15000.
                                        failCount++;
                                        if (failCount >= 3)
                                            throw new RuntimeException();
                                        return 15000L;
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long value) {
                        // This stores the emitted value, either the server interval or the 15000
                        // fallback, before the subscriber sees it, so the filter above uses it for
                        // the next beat.
                        interval = value;
                    }
                });
    }

    public Subscriber<Long> createSubscriber(final HeartbeatParams params,
                                             final HeartbeatCallback callback) {
        return new WeakSubscriber<Long>() {
            @Override
            public void handleNext(Long aLong) {
                super.handleNext(aLong);
                if (callback != null) {
                    // onInterval receives the value after doOnNext has already stored it in
                    // interval.
                    callback.onInterval(aLong);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    // This is reached after three consecutive failures or after any error outside
                    // the inner onErrorReturn, and the stream has ended by then.
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * roomId and userId are read on every beat, so changing them on a live params object changes
     * later heartbeats.
     */
    public static class HeartbeatParams extends RequestParams {
        public int roomId;
        public int userId;

        public HeartbeatParams(int roomId, int userId) {
            this.roomId = roomId;
            this.userId = userId;
        }
    }

    public interface HeartbeatCallback extends Callback2 {
        void onInterval(long aLong);

        void onError(Throwable e);
    }
}
