/*
 * Gives out executors: a new one on each newExecutor call, IoTaskExecutor.getInstance for I/O
 * work, and one static executor shared by all getExecutor callers.
 */
package com.selterel.chat.executor;

public class ExecutorFactory {

    private static TaskExecutor executor = new SharedTaskExecutor();

    public static TaskExecutor newExecutor() {
        return new SingleThreadTaskExecutor();
    }

    public static TaskExecutor newIoExecutor() {
        return IoTaskExecutor.getInstance();
    }

    public static TaskExecutor getExecutor(){
        return executor;
    }
}
