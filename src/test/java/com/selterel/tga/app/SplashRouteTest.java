package com.selterel.tga.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selterel.stub.backend.Backend;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.clean.splash.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's route: with its permissions granted, the splash waits a second and then opens the
 * login screen for a logged-out user and the home screen for a logged-in one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SplashRouteTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void aLoggedOutUserGoesToLogin() throws Exception {
        assertEquals(SLoginActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserGoesHome() throws Exception {
        App.initSingletons().configProvider.getConfigApi().setLoggedIn(true);

        assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    private Intent nextAfterSplash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SplashActivity.permissions);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the route is taken on a timer thread one second after the splash is shown
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
