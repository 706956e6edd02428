package com.selterel.basedata.repository.message.poll;

import com.selterel.sputils.util.Logger2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Emits a batch one item at a time on an io worker, spread over speed seconds.
 */
public class ScheduledEmitter<T> implements Observable.OnSubscribe {
    private List<T> items;
    private Subscription timer;
    private int speed;

    public ScheduledEmitter(int speed, List<T> items){
        this.speed = speed;
        this.items = items;
    }

    @Override
    public void call(Object o) {
        emit((Subscriber<? super T>) o);
    }

    public void emit(final Subscriber<? super T> subscriber){
        // A null or empty batch never emits and never completes.
        if (items == null || items.size() == 0) {
            return;
        }
        final int size = items.size();
        try{
            long delay = 0;
            if (size > 5) {
                // Batches of more than 5 items are spaced evenly: speed 3 with 12 items gives 3000
                // / 12 = 250 ms between items. Batches of up to 5 use delay 0.
                delay = (long) Math.floor(speed * 1000 / size);
            }
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            timer = worker.schedulePeriodically(new Action0() {
                @Override
                public void call() {
                    // remove(0) consumes the list passed to the constructor. Once it is empty, the
                    // timer cancels itself and releases the worker's thread without calling
                    // onCompleted.
                    if (items.size() > 0) {
                        Logger2.error("MsgPollSubscribe");
                        subscriber.onNext(items.remove(0));
                    } else {
                        if (timer != null) {
                            timer.unsubscribe();
                        }
                        worker.unsubscribe();
                    }
                }
            }, 0, delay, TimeUnit.MILLISECONDS);
            // Registering the worker with the subscriber stops emission and releases its thread
            // when the subscriber unsubscribes.
            subscriber.add(worker);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            subscriber.onError(throwable);
        }
    }
}
