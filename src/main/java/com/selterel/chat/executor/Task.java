/*
 * The handle TaskExecutor.submit returns; FutureTaskRunnable implements it.
 */
package com.selterel.chat.executor;

/**
 * A submitted piece of work.
 */
public interface Task {

    void cancel();

    boolean isDone();
}
