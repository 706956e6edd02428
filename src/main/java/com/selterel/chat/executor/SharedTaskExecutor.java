/*
 * Backed by a cached pool, which adds threads as work arrives; because shutdown does nothing, one
 * user can never stop work that others submitted.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Executors;

/**
 * One pool the whole library shares for short work; shutdown leaves it running for the others.
 */
public class SharedTaskExecutor extends ServiceTaskExecutor {

    public SharedTaskExecutor() {
        super(Executors.newCachedThreadPool());
    }

    @Override
    public void shutdown() {
        // shared: never shut down by one user
    }
}
