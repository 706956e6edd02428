/*
 * A Thread that prepares a Looper and a Handler, and hands Runnables to that Handler. requestStart
 * blocks until run() has set the handler, and execute shares the same lock, so a task is never
 * posted before the handler exists.
 */
package com.calvavel.stream.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on its own looper thread. requestStart() starts the thread;
 * tasks executed before it has started are dropped.
 */
public class LooperExecutor extends Thread implements Executor {
    private static final String TAG = "LooperExecutor";

    private final Object looperStartedEvent = new Object();
    private Handler handler = null;
    private boolean running = false;
    private long threadId;

    @Override
    public void run() {
        // prepare must come before the Handler is made, so the Handler attaches to this thread's
        // looper.
        Looper.prepare();
        synchronized (looperStartedEvent) {
            Log.d(TAG, "Looper thread started.");
            handler = new Handler();
            threadId = Thread.currentThread().getId();
            // Notified under the lock that requestStart waits on, after handler is set.
            looperStartedEvent.notify();
        }
        Looper.loop();
    }

    /**
     * Returns once the looper runs.
     */
    public synchronized void requestStart() {
        // A Thread can be started only once, so later calls return at once.
        if (running) {
            return;
        }
        running = true;
        handler = null;
        start();
        synchronized (looperStartedEvent) {
            // Looping on handler covers a wake-up that comes before run() has set it.
            while (handler == null) {
                try {
                    looperStartedEvent.wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "Can not start looper thread");
                    running = false;
                }
            }
        }
    }

    private boolean checkOnLooperThread() {
        return Thread.currentThread().getId() == threadId;
    }

    @Override
    public synchronized void execute(final Runnable runnable) {
        if (!running) {
            Log.w(TAG, "Running looper executor without calling requestStart()");
            return;
        }
        if (checkOnLooperThread()) {
            // On the looper thread itself the task runs inline instead of being queued behind the
            // task now running.
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
