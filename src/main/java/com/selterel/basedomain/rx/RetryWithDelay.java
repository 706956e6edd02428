/*
 * Retry policy in the form Observable.retryWhen expects. Each upstream error either schedules a
 * resubscription after a timer or is passed on, which ends retrying. retryLimit picks the mode: a
 * positive value allows that many retries with a fixed delay, -1 allows three retries with a
 * rising delay, -2 retries forever with a rising delay, and -3 retries forever with the fixed
 * delay. Zero and other negative values never retry.
 */
package com.selterel.basedomain.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private int retryLimit = 3; //次数
    private int delayMillis = 500;//延时
    /**
     * Never reset, so one instance counts attempts across every stream it is used on.
     */
    private int attemptCount = 0;
    private Action1 onRetry;

    public RetryWithDelay(int retryLimit, int delayMillis, Action1 onRetry) {
        this.retryLimit = retryLimit;
        this.delayMillis = delayMillis;
        this.onRetry = onRetry;
    }

    public RetryWithDelay(int retryLimit) {
        this(retryLimit, 0, null);
    }

    public RetryWithDelay(int retryLimit, Action1 onRetry) {
        this(retryLimit, 0, onRetry);
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errorObservable) {
        return buildRetryObservable(errorObservable);
    }

    public Observable<?> buildRetryObservable(Observable<? extends Throwable> errorObservable) {
        if (onRetry == null) {
            return errorObservable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    // shouldRetry runs first and increments attemptCount, which computeDelay then
                    // reads to pick the delay.
                    return shouldRetry() ? Observable.timer(computeDelay(), TimeUnit.MILLISECONDS) : Observable.error(throwable);
                }
            });
        }
        // onRetry receives the timer's emitted value each time a retry is scheduled, just before
        // resubscription.
        return errorObservable.
                flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        return shouldRetry() ? Observable.timer(computeDelay(), TimeUnit.MILLISECONDS) : Observable.error(throwable);
                    }
                })
                .doOnNext(onRetry);
    }

    private boolean shouldRetry() {
        attemptCount++;
        if (retryLimit == -1 && (attemptCount <= 3)) return true;//retrylimit=-1 表示 有限 无限重试
        if (retryLimit == -2) return true;//无限重试
        if (retryLimit == -3) return true;//无限重试
        return (attemptCount <= retryLimit);
    }

    private int computeDelay() {
        // For -1 and -2 the delay overwrites delayMillis on each attempt: 0, 1000 and 4000 ms for
        // attempts 1 to 3. After that, -2 waits (attempt - 3) × 10000 ms, so attempt 5 waits 20000
        // ms.
        if (retryLimit == -1 || retryLimit == -2) {
            switch (attemptCount) {
                case 1:
                    delayMillis = 0;
                    break;
                case 2:
                    delayMillis = 1000;
                    break;
                case 3:
                    delayMillis = 4000;
                    break;
                default:
                    if (retryLimit == -2 && attemptCount > 3)
                        delayMillis = (attemptCount - 3) * 10000;
                    break;
            }
        }
        return delayMillis;
    }

}
