/*
 * Hands socket strings to one subscriber on a worker thread of its own. dispatch and offer queue a
 * message and wake the worker, which attachSubscriber starts when subscribe is called. The worker
 * waits in takeNext while the queue is empty and forwards each non-empty string. unsubscribe
 * empties the queue, interrupts the worker through shutdownNow and then marks the publisher
 * stopped, so a reset is needed before it can be subscribed again.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;

import com.selterel.chat.subscribe.Publisher;
import com.selterel.chat.subscribe.Subscriber2;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageDispatcher extends Publisher{
    private ExecutorService executor;
    private ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();
    private AtomicBoolean flag = new AtomicBoolean();
    private Object lock = new Object();
    private AtomicBoolean deliveryStopped = new AtomicBoolean();




    @Override
    public void onNext(Object o) {
        // The raw Publisher type gives an Object argument; anything other than a String fails the
        // cast.
        dispatch((String) o);
    }

    public void offer(String msg) {
        synchronized (lock) {
            queue.offer(msg);
            // Notifies under the same lock that takeNext waits on, so the waiting worker wakes.
            lock.notifyAll();
        }
    }

    @Override
    public void attachSubscriber(final Subscriber2 subscriber) {
        super.attachSubscriber(subscriber);
        submit(new Runnable() {
            @Override
            public void run() {
                while (!deliveryStopped.get() && !Thread.currentThread().isInterrupted()) {
                    String msg = takeNext();
                    if(deliveryStopped.get()) {
                        break;
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        subscriber.onNext(msg);
                    }
                }
            }
        });
    }

    @Override
    public void unsubscribe() {
        resetAndShutdown();
        super.unsubscribe();
    }

    public void dispatch(String message) {
        offer(message);
    }

    private void submit(Runnable runnable) {
        // A missing or shut-down executor is replaced, so the dispatcher can deliver again after
        // unsubscribe and reset.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    public void resetAndShutdown() {
        queue.clear();
        // reset clears stopped and subscribed; unsubscribe sets stopped again right after this
        // returns.
        reset();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Waits only when the queue is empty. Returns null if woken with nothing queued or if deliveryStopped
     * is set.
     */
    private String takeNext() {
        String res = null;
        if (queue.size() == 0) {
            while (true) {
                if (deliveryStopped.get()) {
                    return res;
                }
                synchronized (lock) {
                    try {
                        lock.wait();
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restoring the interrupt flag lets the worker loop's isInterrupted check
                        // end the loop after shutdownNow.
                        Thread.currentThread().interrupt();
                        return res;
                    }

                }
            }
        }
        if (queue.size() > 0) {
            res = queue.poll();
        }
        return res;
    }
}
