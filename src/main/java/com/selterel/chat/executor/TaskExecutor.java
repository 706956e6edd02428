/*
 * SharedTaskExecutor, and IoTaskExecutor through it, override shutdown so that it does nothing.
 */
package com.selterel.chat.executor;

/**
 * Runs the chat library's background loops.
 */
public interface TaskExecutor {

    Task submit(Runnable runnable);

    /**
     * Stops the running work (it is interrupted) and takes no more.
     */
    void shutdown();
}
