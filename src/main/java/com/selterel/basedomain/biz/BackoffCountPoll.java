/*
 * Polls a remote online count on a 30-second tick and turns each new result into a stream of
 * integers that ease from the previous value to the new one, delivered to a PollCountCallback.
 * fetchCounts builds the chain: an interval feeds a filter that stretches the effective poll
 * period as the current count grows, then one request per passing tick, a retry that waits and
 * restarts after any error, and a flatMap that hands each result to createCountSequence. The
 * fields lastPollTime, currentValue and offset are shared by these stages and by setCurrentValue
 * and addOffset. execute routes through reload, which calls unsubscribe() before starting again.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 根据计数- 前段轮询
 * 每30秒轮询，如果差值较大，分阶段逐步调整
 */
public class BackoffCountPoll extends RxUseCase<AnchorApi, RequestParams, Callback2, Object> {

    //the task to issue request fail: wait and retry(s)
    private static int RETRY_DELAY_SECONDS = 5;
    //the normal period: every xx second(s)
    private static int POLL_PERIOD_SECONDS = 30;
    //poll periods for larger counts: xx second(s)
    private static int DELAY_MID = 90;
    /**
     * Units are seconds; pollIntervalFor picks 30, DELAY_MID or this value by the size of the
     * current count, and fetchCounts compares the choice against seconds counted on its 30-second
     * tick.
     */
    private static int DELAY_LONG = 150;
    //for different count change: below this the normal period is used
    private static int THRESHOLD_LOW = 1 * 1000;
    //for different count change: DELAY_LONG
    private static int THRESHOLD_HIGH = 10 * 1000;
    //for different change count: steps
    private static int STEP_SMALL = 5;
    /**
     * Each step count splits the poll interval into that many emissions in createCountSequence, so
     * bigger gaps between old and new count get more, shorter steps.
     */
    private static int STEP_MEDIUM = 15;
    private static int STEP_LARGE = 25;
    private static int STEP_XLARGE = 35;
    private static int STEP_MAX = 50;

    //last time to poll
    private long lastPollTime;

    //current count
    private int currentValue = 0;
    //all interpolation will add an offset, see addOffset()
    private int offset = 0;

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        // The casts require a PollParam and a PollCountCallback; any other type fails here with
        // ClassCastException.
        return createSubscriber((PollParam) params, (PollCountCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return fetchCounts((PollParam) params, (PollCountCallback) callback);
    }

    @Override
    public void execute(RequestParams params, Callback2 callback) {
        // Goes through reload, so every start first calls unsubscribe().
        reload((PollParam) params, (PollCountCallback) callback);
    }

    @Inject
    public BackoffCountPoll(AnchorApi api) {
        super(api);
    }

    /**
     * Seeds the value the next server result is interpolated from and the count that chooses the
     * poll interval; nothing is emitted by this call.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    //获取现在的轮询的时间间隔
    private long pollIntervalFor(int counts) {
        // Example: 500 gives 30, 5000 gives 90, 10000 or more gives 150; negative counts fall in
        // the first band.
        long interval;

        if (counts < THRESHOLD_LOW) {
            interval = POLL_PERIOD_SECONDS;
        } else if (counts < THRESHOLD_HIGH) {
            interval = DELAY_MID;
        } else {
            interval = DELAY_LONG;
        }
        return interval;
    }

    //确定轮询新值的时候的插值的步数
    private int stepFor(int from, int to) {
        int step;
        // Only the size of the change matters, not its direction: 500 to 520 and 520 to 500 both
        // give 20 and so 15 steps.
        int val = Math.abs(to - from);

        if (val < 10) {
            //小步调整
            step = STEP_SMALL;
        } else if (val < 30) {
            //中步调整
            step = STEP_MEDIUM;
        } else if (val < 60) {
            //大步调整
            step = STEP_LARGE;
        } else if (val < 90) {
            //大步调整
            step = STEP_XLARGE;
        } else {
            step = STEP_MAX;
        }

        return step;
    }

    /**
     * Emits values on the curve start + (end - start) * (t / T)^2, where T is the poll interval
     * for startValue in milliseconds, so change begins slowly and speeds up and the sequence spans
     * about one poll interval. Parameters come in end, start order.
     */
    private Observable<Integer> createCountSequence(final int endValue, final int startValue) {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                emitSequence(subscriber);
            }

            public void emitSequence(final Subscriber<? super Integer> subscriber) {

                //轮询timeout;
                final long timeout = pollIntervalFor(startValue) * 1000;
                final int steps = stepFor(startValue, endValue);
                //每步的间隔
                final long stepMillis = timeout / steps;

                // Worked example: start 500, end 520 gives T 30000 ms, 15 steps, 2000 ms per step
                // and coefficient 20 / 9e8; the first step at t 2000 gives ceil(500.089) = 501,
                // and the fifteenth reaches 520 and ends the loop.
                final float coefficient = (endValue - startValue) * 1.0f / (timeout * timeout);

                // The steps run on a computation-scheduler worker and block it with Thread.sleep
                // between emissions; adding the worker to the subscriber ties its lifetime to the
                // subscription.
                Scheduler.Worker worker = Schedulers.computation().createWorker();
                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        for (int i = 0; i < steps; i++) {

                            final long endMillis = stepMillis * (i + 1);
                            int value = (int) Math.ceil(coefficient * endMillis * endMillis + startValue);

                            // Reaching endValue or a negative value ends the loop early; the
                            // target itself is sent once after the loop, without the offset.
                            if (value == endValue || value < 0) {
                                break;
                            }
                            subscriber.onNext(value + offset);
                            try {
                                // An interrupt during the pause stops the steps but still falls
                                // through to emit endValue and complete if the subscriber is still
                                // subscribed.
                                Thread.sleep(stepMillis);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(endValue); // emit the target value
                            subscriber.onCompleted();
                        }
                    }
                });
                subscriber.add(worker);
            }
        });
    }

    public void addOffset(int val) {
        offset += val;
    }

    public Observable<Integer> fetchCounts(final PollParam params, final PollCountCallback callback) {
        // Ticks start at once and repeat every 30 seconds; the tick index, not wall time, drives
        // the filter below.
        return Observable.interval(0, POLL_PERIOD_SECONDS, TimeUnit.SECONDS)
                // filter out the normal tick check
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long count) {
                        return shouldPoll(count);
                    }
                    //对于符合条件的pollTime，进行轮询
                    public Boolean shouldPoll(Long count) {
                        boolean should = false;

                        final long pollTime = count * POLL_PERIOD_SECONDS;

                        // Example: currentValue 5000 needs 90 seconds, so with lastPollTime 0 the
                        // ticks at 30 and 60 are skipped and 90 passes. Because pollTime 0 minus 0
                        // is never at least 30, the first request comes on the second tick at the
                        // earliest.
                        if (pollTime - lastPollTime >= pollIntervalFor(currentValue)) {
                            lastPollTime = pollTime;
                            should = true;
                        }
                        return should;
                    }
                })
                // request remote api for count
                .flatMap(new Func1<Long, Observable<? extends Integer>>() {
                    @Override
                    public Observable<? extends Integer> call(Long aLong) {
                        // Each tick that passes the filter becomes one getOnlineCount request
                        // whose result flows on to the retry and interpolation stages.
                        return loadCount(aLong);
                    }

                    public Observable<Integer> loadCount(Long count) {
                        // This always sends PollParam's room id, not currentValue.
                        return repository.getOnlineCount(params.roomId);
                    }
                })
                // retry after delay if something goes wrong
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return retryOnError(observable);
                    }

                    public Observable<?> retryOnError(Observable<? extends Throwable> errors) {
                        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                return resetAndDelay(throwable);
                            }

                            //一旦出错，将上次请求时间置为0
                            public Observable<?> resetAndDelay(Throwable throwable) {

                                // retryWhen resubscribes everything upstream, so the interval
                                // restarts at tick 0; zeroing lastPollTime keeps the filter on
                                // that restarted clock, and the timer sets a 5-second wait first.
                                lastPollTime = 0;

                                return Observable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                // interpolate to the latest result
                .flatMap(new Func1<Integer, Observable<? extends Integer>>() {
                    @Override
                    public Observable<? extends Integer> call(Integer integer) {
                        return applyCount(integer);
                    }

                    public Observable<Integer> applyCount(Integer endValue) {
                        int startValue = currentValue;
                        // currentValue moves to the new result before the sequence runs, so the
                        // filter and the next applyCount already see the target while
                        // interpolation is still emitting; offset is cleared because it applied to
                        // the old sequence.
                        currentValue = endValue;
                        offset = 0;
                        return createCountSequence(endValue, startValue);
                    }
                }).onBackpressureBuffer()
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Clears the poll clock so a later subscription, whose interval starts
                        // again at 0, is compared against 0.
                        lastPollTime = 0;
                    }
                });
    }

    public void reload(PollParam params, PollCountCallback callback) {

        // Calls the base unsubscribe() before the base execute; since execute is overridden to
        // land here, both entry points share this order.
        unsubscribe();
        super.execute(params, callback);
    }

    public Subscriber<Integer> createSubscriber(final PollParam params, final PollCountCallback callback) {

        return new WeakSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                // Every value, intermediate or final, goes to onValue when a callback was given;
                // errors reach only the WeakSubscriber base.
                if (callback != null) {
                    callback.onValue(integer);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
    }

    public static class PollParam extends RequestParams {

        /**
         * Read directly by fetchCounts for each request.
         */
        int roomId;

        public PollParam(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface PollCountCallback extends Callback2 {
        void onValue(int count);
    }
}
