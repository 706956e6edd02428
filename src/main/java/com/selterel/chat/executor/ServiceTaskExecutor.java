/*
 * Runs tasks on an ExecutorService that may be absent or replaced through setService. submit
 * always returns a Task wrapper, whether or not the work was actually scheduled.
 */
package com.selterel.chat.executor;

import android.util.Log;

import java.util.concurrent.ExecutorService;

public class ServiceTaskExecutor implements TaskExecutor {

    private ExecutorService service;

    public ServiceTaskExecutor() {
        this(null);
    }

    public ServiceTaskExecutor(ExecutorService service) {
        this.service = service;
    }

    public void setService(ExecutorService service) {
        this.service = service;
    }

    @Override
    public Task submit(Runnable runnable) {
        FutureTaskRunnable future = new FutureTaskRunnable(runnable);
        // Without a live service, the wrapper gets no future attached and the runnable is not
        // scheduled.
        if (!isUnavailable()) {
            future.setFuture(service.submit(future));
        }
        return future;
    }

    private boolean isUnavailable() {
        return service == null || service.isShutdown();
    }

    @Override
    public void shutdown() {
        if (service != null && !service.isShutdown()) {
            Log.e("ThreadExecutor", "shutdownnow" + getClass().getName());
            service.shutdownNow();
        }
    }
}
