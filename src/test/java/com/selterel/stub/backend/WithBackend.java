/*
 * Base class that gives all of a subclass's tests one shared Backend. The Backend is started once
 * per class into a static field and stopped after the class's last test. Between tests the class
 * also resets the stream factory holder.
 */
package com.selterel.stub.backend;

import com.selterel.streamproxy.FactoryHolder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * For the test classes that run the app against the backend stand-in: one server for the class,
 * started before its first test and stopped after its last.
 */
public abstract class WithBackend {
    /**
     * Static so that the class-level start and stop and every test share one instance. Subclasses
     * read it to sign accounts in and to inspect server state.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * The engine factory's holder outlives each test's app: cleared, the next test waits for the
     * one its own app's start installs.
     */
    @After
    public void clearStreamFactory() {
        FactoryHolder.getInstance().setFactory(null);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }
}
