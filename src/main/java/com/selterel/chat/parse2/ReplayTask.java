/*
 * Plays queued history batches back in real time. onNext queues a MessageBatch and wakes run,
 * which subscribe starts on the task's own executor. run emits each non-empty message to the
 * subscriber with a computed sleep between messages. Batches or messages more than 10 clock units
 * from the local time are skipped, and unsubscribe stops the loop and its executor.
 */
package com.selterel.chat.parse2;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.chat.ReplayClock;
import com.selterel.chat.executor.ExecutorFactory;
import com.selterel.chat.executor.TaskExecutor;
import com.selterel.chat.subscribe.Publisher;
import com.selterel.chat.subscribe.Subscriber2;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReplayTask extends Publisher<MessageBatch,String> implements Runnable {
    private static final String tag = ReplayTask.class.getSimpleName();
    /**
     * Each task has its own executor, made together with the task.
     */
    private TaskExecutor executor = ExecutorFactory.newExecutor();
    private ConcurrentLinkedQueue<MessageBatch> queue = new ConcurrentLinkedQueue<>();
    private ReplayClock clock;

    public ReplayTask(ReplayClock clock) {
        this.clock = clock;
    }

    public static ReplayTask copyOf(ReplayTask replayTask) {
        return new ReplayTask(replayTask.clock);
    }

    @Override
    public void attachSubscriber(Subscriber2<String> subscriber) {
        super.attachSubscriber(subscriber);
        executor.submit(this);
    }

    private boolean waitForMessage() {
        boolean res = true;
        if(queue.size() <= 0) {
            synchronized (queue) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    res = false;
                }
            }
        }
        return res;
    }

    @Override
    public void onNext(MessageBatch batch) {
        super.onNext(batch);
        Log.e("ReplayMsg", "onnext" + batch);
        synchronized (queue) {
            queue.add(batch);
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        Log.e(tag,"startLoop");
        while (!stopped.get()) {
            // An interrupted wait ends the loop either way: here when not stopped, otherwise
            // through the loop conditions.
            if(!waitForMessage()) {
                if(!stopped.get()){
                    Log.e(tag, "end loop1");
                    break;
                }
            }
            Log.e(tag,"hasMsg");
            while (!stopped.get() && queue.size() > 0) {
                sendBatch();
            }
        }
    }

    private void sendBatch() {
        if(queue.size() == 0){
            return;
        }
        MessageBatch nextBatch = queue.poll();
        List<String> data = nextBatch.messages;
        // The delay per message is in ms. step turns it back into clock units, truncated, so
        // delays under 1000 ms give step 0.
        long interval = computeInterval(data.size(), nextBatch.interval * 1000L);
        long step = (long) (interval * 1.0f / 1000);
        long time = nextBatch.startTime;
        // A batch that starts more than 10 units from the local clock is dropped whole.
        if(isDrifted(time)) {
            return;
        }
        for(String item : data) {
            // drifted items are skipped without waiting
            if(isDrifted(time)){
                continue;
            }
            if(!TextUtils.isEmpty(item)) {
                subscriber.onNext(item);
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if(stopped.get()) {
                    return;
                }
            }
            time += step;
        }
    }

    private boolean isDrifted(long time) {
        return Math.abs(time - clock.getLocalTime()) > 10L;
    }

    private long computeInterval(int size, long timeSpan) {
        // Example: 4 messages over 10 units give 1000 ms each, 20 messages give 500 ms each, and 4
        // messages over 20 units give 5000 ms each. size must be above 0 when the span exceeds 10
        // units; HistoryFetcher sends no empty batch.
        return size < 5 && timeSpan <= 10 * 1000 ? 1000L : timeSpan / (long)size;
    }



    @Override
    public void unsubscribe() {
        super.unsubscribe();
        executor.shutdown();
    }
}
