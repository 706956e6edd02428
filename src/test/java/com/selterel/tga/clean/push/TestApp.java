package com.selterel.tga.clean.push;

import com.selterel.tga.app.App;
import com.selterel.tga.clean.capture.CaptureState;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * For the live screens' tests: each test has a new App, but App keeps the first one it was given
 * for the process (the services and presenters reach the network and the session through it), and
 * the capture session's state is process-wide too. This points both at the test's own.
 */
public final class TestApp {
    private TestApp() {
    }

    public static void useThisTestsApp() throws Exception {
        Field first = App.class.getDeclaredField("instance2");
        first.setAccessible(true);
        first.set(null, RuntimeEnvironment.getApplication());
        CaptureState.reset();
    }
}
