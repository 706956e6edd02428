/*
 * Handler for retryWhen: apply receives the error stream and maps each error either to a timer,
 * whose emission makes retryWhen resubscribe, or to an error that ends the stream. retryCount is
 * an instance field that is never reset, so one instance shared by several subscriptions keeps
 * counting across them. A negative maxRetries selects a mode: -1 allows four retries with stepped
 * delays, -2 retries forever with stepped delays, and -3 retries forever with the fixed
 * delayMillis. Any other value retries while the count is at most maxRetries, with the fixed
 * delay.
 */
package com.selterel.livearch.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function {
    private int maxRetries = 4;
    private int delayMillis = 500;
    private int retryCount = 0;
    private Consumer retryListener;

    @Override
    public Object apply(Object o) throws Exception {
        return retryWhen((Observable) o);
    }

    public RetryWithDelay(int maxRetries, int delayMillis, Consumer retryListener) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryListener = retryListener;
    }

    /**
     * Fixed delay of 0 ms; the -1 and -2 modes replace it with their stepped delays anyway.
     */
    public RetryWithDelay(int maxRetries) {
        this(maxRetries, 0, null);
    }

    public RetryWithDelay(int maxRetries, Consumer retryListener) {
        this(maxRetries, 0, retryListener);
    }

    public Observable<?> retryWhen(Observable<? extends Throwable> errors)
            throws Exception
    {
        // shouldRetry runs before nextDelay because the delay is picked from the count that
        // shouldRetry has just incremented.
        Observable retried = errors.flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return delayedRetry((Throwable) o);
            }

            public ObservableSource<?> delayedRetry(Throwable throwable) throws Exception {
                return shouldRetry() ?
                        Observable.timer(nextDelay(), TimeUnit.MILLISECONDS) :
                        Observable.error(throwable);
            }
        }).onErrorResumeNext(new Function() {
            @Override
            public Object apply(@NonNull Object o) throws Exception {
                return propagateError((Throwable) o);
            }

            public ObservableSource<?> propagateError(@NonNull Throwable throwable)
                    throws Exception
            {
                return Observable.error(throwable);
            }
        });
        // Observable.timer emits 0L, so the listener receives 0L once per retry, just before the
        // resubscription.
        return retryListener != null ?
                retried.doOnNext(retryListener) :
                retried;
    }

    private boolean shouldRetry(){
        retryCount++;
        // With -1 the fifth error sets the count to 5, which fails this test. It then reaches the
        // last branch, where 5 <= -1 is false, so the error is passed on.
        if ((maxRetries == -1) && retryCount <= 4) {
            return true;
        } else if ((maxRetries == -2)) {
            return true;
        } else if ((maxRetries == -3)) {
            return true;
        } else {
            // For example, maxRetries 2 allows counts 1 and 2 to retry, and the third error ends
            // the stream.
            return retryCount <= maxRetries;
        }
    }

    private int nextDelay() {
        // The field delayMillis is overwritten here: the delays for counts 1 to 4 are 0, 1000,
        // 4000 and 10000 ms, and 30000 ms after that, a step reached only in -2 mode.
        if ((maxRetries == -1) || (maxRetries == -2)) {
            switch (retryCount) {
                case 1:
                    delayMillis = 0;
                    break;
                case 2:
                    delayMillis = 1000;
                    break;
                case 3:
                    delayMillis = 4000;
                    break;
                case 4:
                    delayMillis = 10000;
                    break;
                default:
                    delayMillis = 30000;
            }
        }
        return delayMillis;
    }
}
