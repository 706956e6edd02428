package com.selterel.stub.backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * For the test classes that run the app against the backend stand-in: one server for the class,
 * started before its first test and stopped after its last.
 */
public abstract class WithBackend {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }
}
