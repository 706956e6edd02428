/*
 * Exercises both tabs of the login screen by finding each tab's fragment view and driving its
 * fields. Each outcome is judged by backend request counts, toasts, whether the screen finishes,
 * and the activity's userRepository login state. Request counts are taken before acting and
 * compared afterwards, because the log already holds whatever earlier steps requested, so only the
 * difference counts. The slider case feeds raw touch events to the slider view to complete the
 * drag the tab asks for.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.main.react.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selterel.tga.clean.account.Screens.requests;
import static com.selterel.tga.clean.account.Screens.started;
import static com.selterel.tga.clean.account.Screens.tap;
import static com.selterel.tga.clean.account.Screens.toasted;
import static com.selterel.tga.clean.account.Screens.type;
import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login screen the splash opens for a logged-out user: the account tab (lz/login, then the live
 * permission check: only an account that has a room stays logged in), the one-account tab (risk
 * check, then sn/login, with the slider when no risk answer came) and third-party login, which the
 * unavailable platform ends in the app's own error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SLoginTest extends WithBackend {

    @Test
    public void anAccountWithARoomLogsInAndGoesHome() throws Exception {
        SLoginActivity activity = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        View tab = tab(activity, SelteRelLoginFragment.class);
        type(tab, R.id.edit_phone_num, "13800000001");
        type(tab, R.id.edit_pass, "anchor1pass");
        tap(tab, R.id.btn_login);

        // The screen finishing and MainActivity being started both follow a passed room check.
        // started() lists every start so far, so the home screen only needs to be among them.
        waitUntil(activity::isFinishing);
        assertTrue(activity.userRepository.isLoggedIn());
        assertTrue(started().contains(MainActivity.class.getName()));
    }

    @Test
    public void anAccountWithoutARoomIsLoggedOutAgain() throws Exception {
        SLoginActivity activity = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        View tab = tab(activity, SelteRelLoginFragment.class);
        type(tab, R.id.edit_phone_num, "13800000003");
        type(tab, R.id.edit_pass, "viewer1pass");
        tap(tab, R.id.btn_login);

        // The login itself succeeds, but with no room the screen shows the no-room toast, logs the
        // user out again and stays open.
        waitUntil(() -> toasted(activity.getString(R.string.str_no_room)));
        assertFalse(activity.userRepository.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        SLoginActivity activity = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        View tab = tab(activity, SelteRelLoginFragment.class);
        // The count is taken before the tap, so an unchanged count afterwards shows the empty
        // password was refused without a request.
        int logins = requests("lz/login");
        type(tab, R.id.edit_phone_num, "13800000002");
        tap(tab, R.id.btn_login);

        // No wait is needed, because the empty-password toast is shown inside the click itself.
        assertTrue(toasted(activity.getString(R.string.error_empty_pass)));
        assertEquals(logins, requests("lz/login"));
    }

    @Test
    public void theOneAccountTabLogsInOnceTheRiskCheckHasAnswered() throws Exception {
        SLoginActivity activity = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        View tab = tab(activity, SuningLoginFragment.class);
        int checks = requests("sn/checkNeedLoginVerifyCode");
        int logins = requests("sn/login");
        // Moving focus from the phone field to the password field makes this tab send the risk
        // check for the typed number, so the test waits for that request before typing the
        // password.
        tab.findViewById(R.id.edit_phone_num).requestFocus();
        type(tab, R.id.edit_phone_num, "13800000002");
        tab.findViewById(R.id.edit_pass).requestFocus();
        waitUntil(() -> requests("sn/checkNeedLoginVerifyCode") > checks);
        type(tab, R.id.edit_pass, "anchor2pass");
        // The login button is enabled only after the risk check has answered, so an earlier tap
        // would do nothing.
        waitUntil(() -> tab.findViewById(R.id.btn_login).isEnabled());
        tap(tab, R.id.btn_login);

        waitUntil(activity::isFinishing);
        assertEquals(logins + 1, requests("sn/login"));
        assertTrue(activity.userRepository.isLoggedIn());
    }

    @Test
    public void withoutARiskAnswerTheSliderMustBeDraggedFirst() throws Exception {
        SLoginActivity activity = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        View tab = tab(activity, SuningLoginFragment.class);
        int logins = requests("sn/login");
        type(tab, R.id.edit_phone_num, "13800000004");
        type(tab, R.id.edit_pass, "viewer2pass");
        // With no risk answer for this number, tapping login shows the slider instead of sending
        // sn/login.
        tap(tab, R.id.btn_login);
        View slider = tab.findViewById(R.id.slideButton);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(logins, requests("sn/login"));

        // The drag uses the slider's measured width to reach its right end, so the test waits for
        // layout first.
        waitUntil(() -> slider.getWidth() > 0);
        drag(slider);
        tap(tab, R.id.btn_login);
        waitUntil(activity::isFinishing);
        assertEquals(logins + 1, requests("sn/login"));
    }

    @Test
    public void qqLoginEndsInTheAppsErrorMessage() throws Exception {
        SLoginActivity activity = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        View tab = tab(activity, SelteRelLoginFragment.class);
        int logins = requests("mobile/login");
        // QQ is unavailable on this platform, so login ends in the app's login-failed toast, with
        // no mobile/login request and the user still logged out.
        tap(tab, R.id.icon_qq);

        waitUntil(() -> toasted(activity.getString(R.string.login_failed)));
        assertFalse(activity.userRepository.isLoggedIn());
        assertEquals(logins, requests("mobile/login"));
    }

    /**
     * Returns the view of the first fragment of the given type. The tabs are fragments the login
     * screen adds, so their views exist once setup has run.
     */
    private static View tab(SLoginActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Holds the knob and drags it to the right end of the track. */
    private static void drag(View slider) {
        // Events use the current uptime: the press is at 2 px from the left edge, and the move and
        // release reach the full width 300 ms and 400 ms later, all at half the slider's height.
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }
}
