/*
 * Buffers offered messages and, while observed, emits at most one every 20 ms on the io scheduler.
 * offer caps the queue at 50 by dropping the oldest. observe also trims it to 150 once more than 3
 * s have passed since the last trim, and unsubscribing clears both the queue and the trim clock.
 */
package com.selterel.basedata.repository.message.queue;

import com.selterel.basedata.repository.message.contract.MessageQueue;
import com.selterel.basedomain.rx.NonNullFilter;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 消息分发队列，接收后端数据，分发间隔为20ms
 */

public class BoundedMessageQueue<T> implements MessageQueue<T> {

    private ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();
    private long lastTrimTime = 0;

    @Override
    public void offer(T msg) {
        // With 50 queued, a new message drops the head first, so the newest 50 are kept.
        if (queue.size() >= 50) {
            queue.poll();
        }
        queue.offer(msg);
    }

    @Override
    public Observable<T> observe() {
        return Observable.interval(0, 20, TimeUnit.MILLISECONDS
                , Schedulers.io())
                .map(new Func1<Long, ConcurrentLinkedQueue<T>>() {
                    @Override
                    public ConcurrentLinkedQueue<T> call(Long tick) {
                        // This is ms since subscription. With lastTrimTime 0, the first trim
                        // happens at tick 151, which is 3020 ms.
                        long timestamp = tick * 20;
                        if (timestamp - lastTrimTime > 3000) {
                            lastTrimTime = timestamp;
                            while (queue.size() > 150) {
                                queue.poll();
                            }
                        }
                        return queue;
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Ticks restart at 0 on the next subscription, so the trim clock must
                        // restart too.
                        lastTrimTime = 0;
                        queue.clear();
                    }
                })
                .map(new Func1<ConcurrentLinkedQueue<T>, T>() {
                    @Override
                    public T call(ConcurrentLinkedQueue<T> queue) {
                        // At most one message leaves per tick, so 50 queued messages drain in
                        // about 1 s. An empty queue maps to null.
                        return queue.size() > 0 ? queue.poll() : null;
                    }
                })
                .filter(new NonNullFilter<T>());


    }
}
