/*
 * Wraps a runnable so it can be cancelled before or after its Future exists. cancel sets a flag
 * that stops a run not yet begun, and cancels the future if one is known; setFuture cancels a
 * future that arrives after an earlier cancel. Once cancelled it reports done, even while a run
 * that already began is still finishing.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Future;

/**
 * A runnable and, once submitted, the future of its run.
 */
public class FutureTaskRunnable implements Runnable, Task {

    private final Runnable runnable;
    private volatile Future<?> future;
    private volatile boolean cancelled;

    public FutureTaskRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
        if (cancelled) {
            future.cancel(true);
        }
    }

    @Override
    public void run() {
        if (!cancelled) {
            runnable.run();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    @Override
    public boolean isDone() {
        Future<?> f = future;
        return cancelled || (f != null && f.isDone());
    }
}
