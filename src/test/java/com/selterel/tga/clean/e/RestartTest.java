package com.selterel.tga.clean.e;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.selterel.tga.clean.md.PushLiveLogic;
import com.selterel.tga.clean.splash.SplashActivity;
import com.selterel.tga.core.ActionRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen re-created from saved state asks "pushmainprovider" to restart: the app starts over from
 * the splash screen and its process ends. A fresh screen goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    private Application app;

    @Before
    public void registerProviders() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // All tests share one process: the router that an earlier test's Application made keeps
        // that Application as its context. A new process starts without one.
        Field router = ActionRouter.class.getDeclaredField("instance");
        router.setAccessible(true);
        router.set(null, null);
        ActionRouter.init(app);
        new PushLiveLogic().onCreate();
    }

    @Test
    public void aRestoredScreenRestartsFromTheSplash() {
        assertTrue(MainProviderRestart.sendJsRestart(new Bundle()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aFreshScreenGoesOn() {
        assertFalse(MainProviderRestart.sendJsRestart(null));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
