/*
 * Runs SplashActivity with its permissions granted and checks where it routes: to SLoginActivity
 * for a fresh app, and to MainActivity after a login through the Backend. nextAfterSplash is the
 * shared step that builds the splash and waits for the intent it starts. The second test then
 * builds the home screen with PersonalPages.home and inspects the React Native fragment inside
 * ReactMainFragment.
 */
package com.selterel.tga.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.calvavel.sdk.react.ReactNativeFragment;

import com.facebook.react.ReactRootView;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.clean.main.react.ReactMainFragment;
import com.selterel.tga.clean.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.selterel.tga.clean.account.Screens.awaitStart;
import static com.selterel.tga.clean.account.Screens.tap;
import static com.selterel.tga.clean.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's route: with its permissions granted, the splash waits a second and then opens the
 * login screen for a logged-out user and the home screen for a logged-in one (logged in through the
 * backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SplashRouteTest extends WithBackend {

    @Test
    public void aLoggedOutUserGoesToLogin() throws Exception {
        // With no saved login, the splash's first start is the login screen.
        assertEquals(SLoginActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    /**
     * Logged in on the login screen the splash opens, the user goes home, and so does the next
     * start. The home screen shows its React Native page, page 1, hidden: React Native's libraries
     * don't load here.
     */
    @Test
    public void aLoggedInUserGoesHome() throws Exception {
        // The first splash run still leads to login, since no one is signed in yet.
        Intent login = nextAfterSplash();
        View screen = Robolectric.buildActivity(SLoginActivity.class, login).setup().get().getWindow().getDecorView();
        // The phone number and password must match an account in the Backend seed, or the login
        // and the wait below fail.
        type(screen, R.id.edit_phone_num, "13800000001");
        type(screen, R.id.edit_pass, "anchor1pass");
        tap(screen, R.id.btn_login);
        // awaitStart returns once the login has started MainActivity.
        awaitStart(MainActivity.class);

        // A second splash run now finds the saved login and routes home.
        Intent home = nextAfterSplash();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // home builds a fresh MainActivity, not the one from the intent, after setting up the
        // native library folder.
        MainActivity main = PersonalPages.home();
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentByTag(ReactMainFragment.TAG);
        // The page is the child fragment held in ReactMainFragment's fl_content container.
        ReactNativeFragment page = (ReactNativeFragment) mainFragment.getChildFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(page.isResumed());
        // The launch options carry pageNo 1, and screenID equals the fragment's own UUID.
        assertEquals(1, page.getLaunchOptions().getInt("pageNo"));
        assertEquals(page.UUID, page.getLaunchOptions().getString("screenID"));
        // React Native clears the root view's id once the view is measured
        ReactRootView root = (ReactRootView) ((ViewGroup) page.getView()).getChildAt(0);
        // INVISIBLE rather than GONE, so the root view keeps its layout space.
        assertEquals(View.INVISIBLE, root.getVisibility());
    }

    private Intent nextAfterSplash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permissions first keeps the splash from asking for them, so it goes
        // straight on to its timer.
        shadowOf(app).grantPermissions(SplashActivity.permissions);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the route is taken on a timer thread one second after the splash is shown
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Taking the intent clears it from the queue, so the next call to nextAfterSplash sees
        // only its own splash's start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
