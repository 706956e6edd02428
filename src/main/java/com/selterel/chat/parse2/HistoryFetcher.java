/*
 * Fetches room history in fixed time windows and passes it to a ReplayTask for paced playback.
 * Subscribing starts run on a new executor and binds the replay task to the same subscriber. Each
 * pass waits for the local clock to reach nextTime, requests the span from nextTime to nextTime
 * plus the interval, advances nextTime on success and queues up to pageSize items as a
 * MessageBatch. The loop ends when stopped or once a window starts past the clock's remote time. A
 * clock jump swaps in a new replay task.
 */
package com.selterel.chat.parse2;

import android.util.Log;

import com.selterel.chat.NetworkClient;
import com.selterel.chat.ReplayClock;
import com.selterel.chat.RoomProvider;
import com.selterel.chat.executor.ExecutorFactory;
import com.selterel.chat.executor.TaskExecutor;
import com.selterel.chat.http.request.HttpCall;
import com.selterel.chat.http.request.HttpResponse2;
import com.selterel.chat.subscribe.EmptySubscriber;
import com.selterel.chat.subscribe.Publisher;
import com.selterel.chat.subscribe.Subscriber2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFetcher extends Publisher<Void,String> implements ReplayClock.Listener, Runnable {
    private ReplayClock clock;
    private RoomProvider roomInfo;
    private NetworkClient networkClient;
    private static final String tag = HistoryFetcher.class.getSimpleName();
    private int interval;
    private int pageSize;
    private TaskExecutor executor;
    /**
     * Start of the next window, in clock units. commitEndTime advances it, and it is reset to the
     * local time after a failure or a clock jump.
     */
    private long nextTime;
    private Object lock = new Object();
    private long startTime;
    private long endTime;
    private ReplayTask replayTask;

    public HistoryFetcher(NetworkClient networkClient, RoomProvider roomInfo, long nextTime) {
        this.roomInfo = roomInfo;
        this.networkClient = networkClient;
        this.nextTime = nextTime;
        this.clock = roomInfo.getClock();
        this.clock.addListener(this);
        interval = roomInfo.getFetchInterval();
        pageSize = roomInfo.getPageSize();
        newReplayTask();
    }


    @Override
    public void attachSubscriber(Subscriber2<String> subscriber) {
        super.attachSubscriber(subscriber);
        // super.subscribe calls this before the replay task is bound, so early batches wait in the
        // task's queue.
        startExecutor();
    }

    private void startExecutor() {
        executor = ExecutorFactory.newExecutor();
        executor.submit(this);
    }

    @Override
    public void run() {
        while (!stopped.get()) {
            waitForNext();

            if(stopped.get()) {
                break;
            }

            // isFinished also sets startTime and endTime for this pass, so it must run before the
            // request is built.
            if(isFinished()) {
                break;
            }
            HttpCall call = networkClient.getApi().getHistory(this.roomInfo.getHistoryId(), startTime, endTime);
            try {
                HttpResponse2 response = call.execute();
                if(response.isSuccessful()) {
                    // nextTime advances before the body is parsed, so a body without a data array
                    // still skips its window.
                    commitEndTime();
                    String body = response.body();
                    JSONObject history = new JSONObject(body);
                    JSONArray data = history.optJSONArray("data");
                    if(data == null) {
                        continue;
                    }
                    dispatchBatch(data);
                }else{
                    if(stopped.get()) {
                        break;
                    }
                    retryLater();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if(stopped.get()) {
                    break;
                }
                retryLater();
            }
        }
    }

    private void commitEndTime() {
        nextTime = endTime;
    }

    private boolean isFinished() {
        // Example: nextTime 100 and interval 10 give the window 100 to 110, which counts as
        // finished if 100 is past the remote time.
        startTime = nextTime;
        endTime = startTime + interval;
        long currentTime = clock.getRemoteTime();
        return startTime > currentTime;
    }

    private void dispatchBatch(JSONArray data) throws JSONException {
        List<String> res = new ArrayList<>();
        // Caps the batch: 30 items with pageSize 20 send only 20. An empty array sends nothing, so
        // no empty batch reaches the replay task from here.
        int pageSize = data.length() <= this.pageSize ? data.length() : this.pageSize;
        if (pageSize != 0) {
            for (int i = 0; i < pageSize; i++) {
                JSONObject item = data.getJSONObject(i);
                String chatMessage = item.toString();
                res.add(chatMessage);
            }
            replayTask.onNext(new MessageBatch(res, startTime, interval));
        }
    }

    /**
     * After 3 s, nextTime becomes the local time, so the failed span is not requested again. An
     * interrupted sleep leaves nextTime as it was.
     */
    private void retryLater() {
        try {
            Thread.sleep(3000L);
            nextTime = clock.getLocalTime();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void waitForNext() {
        Log.e(tag, "waitForNext");
        while (!this.stopped.get()) {
            // Sleeping 1000 ms per unit treats clock values as seconds. With interval 10 and
            // nextTime 100: local 95 gives 5, a short sleep; local 120 gives -20, a jump ahead;
            // local 80 gives 20, which is above 15, a jump back.
            long interval = this.nextTime - this.clock.getLocalTime();
            Log.e(tag, "waitForNext next:" + this.nextTime + ",current:" + this.clock.getLocalTime() + "," + interval);
            if (interval <= 0) {
                // Up to 5 units late still fetches nextTime as it is. Beyond that, the missed
                // windows are skipped and queued playback is dropped.
                if (interval < -5) {
                    this.nextTime = this.clock.getLocalTime();
                    restartReplay();
                    Log.e(tag, "waitForNext跳帧" + this.clock.getLocalTime());
                }
                return;
            } else if (interval <= this.interval + 5) {
                try {
                    // Sleeps 500 ms while more than 1 unit remains, and 1000 ms when exactly 1
                    // remains.
                    Thread.sleep(interval > 1 ? 500L : 1000L * interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                this.nextTime = this.clock.getLocalTime();
                restartReplay();
                Log.e(tag, "waitForNext回退" + this.clock.getLocalTime());
                return;
            }
        }
    }

    @Override
    public void subscribe(Subscriber2<String> subscriber) {
        super.subscribe(subscriber);
        bindReplay(replayTask, subscriber);
    }

    private void bindReplay(ReplayTask replayTask, final Subscriber2<String> subscriber) {
        if (replayTask != null && !stopped.get()) {
            // The wrapper only forwards onNext. Its empty unsubscribe keeps the downstream
            // subscriber attached when a replay task is replaced.
            replayTask.subscribe(new EmptySubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    Log.e(tag, "get msg from pool" + s);
                    subscriber.onNext(s);
                }
            });
            // Adding the task to this publisher's composite lets unsubscribe stop it too.
            this.add(replayTask);
        }
    }


    private void restartReplay(){
        if (this.stopped.get()) {
            return;
        }
        if (this.subscriber == null) {
            return;
        }
        if (this.replayTask != null) {
            this.replayTask.unsubscribe();
            replayTask = null;
        }
        replayTask = newReplayTask();
        bindReplay(replayTask, subscriber);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        this.roomInfo.getClock().stop();
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }

    private ReplayTask newReplayTask() {
        if (replayTask == null) {
            replayTask = new ReplayTask(roomInfo.getClock());
        } else {
            replayTask = ReplayTask.copyOf(replayTask);
        }
        return replayTask;
    }







}
