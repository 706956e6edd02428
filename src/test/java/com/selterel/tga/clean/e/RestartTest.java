/*
 * Builds the login activity once normally and checks that the process was not killed. It then
 * saves the activity's state and creates a second instance from that bundle. The second creation
 * is what must trigger the restart. The next started activity must be the splash screen with
 * FLAG_ACTIVITY_NEW_TASK set, and ShadowProcess must record the current pid as killed.
 */
package com.selterel.tga.clean.e;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen of the program re-created from its saved state (the system brings it back after the
 * process died) doesn't go on: the app starts over from the splash screen in a new task and its
 * process ends. The screen's first creation goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RestartTest extends WithBackend {

    @Test
    public void aRestoredScreenRestartsFromTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SLoginActivity> login = Robolectric.buildActivity(SLoginActivity.class).setup();
        // The first, normal creation must leave the process alive; only a creation from saved
        // state ends it.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Activities started during the first setup are cleared, so the check below sees only what
        // the restored creation starts.
        shadowOf(app).clearNextStartedActivities();

        Bundle saved = new Bundle();
        // pause, then saveInstanceState, then stop is the order the system uses when a screen goes
        // to the background. The bundle therefore holds what a real restore would pass to create.
        login.pause().saveInstanceState(saved).stop();

        // The process dies in the background; the system creates the screen again from its saved
        // state, and the restart ends that process before the screen goes on.
        Robolectric.buildActivity(SLoginActivity.class).create(saved);

        // getNextStartedActivity takes the first activity started since the clear above.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The flag is tested by masking, so any other flags on the intent don't affect the check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
