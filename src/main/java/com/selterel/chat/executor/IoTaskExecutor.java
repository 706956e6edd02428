/*
 * One process-wide instance, made when the class loads; the service given to setService is a fixed
 * pool of four threads, and shutdown is the inherited no-op.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Executors;

/**
 * The pool for blocking network and file work, shared like {@link SharedTaskExecutor}.
 */
public class IoTaskExecutor extends SharedTaskExecutor {

    private static final IoTaskExecutor instance = new IoTaskExecutor();

    private IoTaskExecutor() {
        setService(Executors.newFixedThreadPool(4));
    }

    public static IoTaskExecutor getInstance() {
        return instance;
    }
}
