/*
 * Its single-thread pool runs tasks one at a time in submission order.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Executors;

/**
 * Runs its tasks one after another on a thread of its own.
 */
public class SingleThreadTaskExecutor extends ServiceTaskExecutor {

    public SingleThreadTaskExecutor() {
        super(Executors.newSingleThreadExecutor());
    }
}
