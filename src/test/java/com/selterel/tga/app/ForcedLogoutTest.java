/*
 * Checks the forced-logout path. The session is marked logged in with a session id the server does
 * not accept, and an EnabledEvent is posted to start the kickout check. The test then polls the
 * shown dialogs until one holds the ELSEWHERE text. Clicking that dialog's first visible button
 * must start SLoginActivity. withText, contains and firstButton search view trees depth-first.
 */
package com.selterel.tga.app;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.event.EnabledEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A session the server has closed (the account logged in elsewhere) is answered 4002 on the kickout
 * check: the "logged in elsewhere" dialog shows on the current screen, and its button logs out to
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ForcedLogoutTest extends WithBackend {
    /**
     * Matched against a TextView's whole text, so any change to the app's wording makes the search
     * fail.
     */
    private static final String ELSEWHERE = "您的账号在别处登录,如果不是本人操作请尽快修改密码";

    @Test
    public void aClosedSessionIsLoggedOutToTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both values are set before the event is posted, so the session looks logged in with this
        // id when the check runs.
        App.getInstance().baseApi.getUserSession().setSessionId("closed-session");
        App.getInstance().baseApi.getUserSession().setLoggedIn(true);
        // A plain activity is started so that the dialog has a current screen to appear on.
        Robolectric.buildActivity(AppCompatActivity.class).setup();

        // Posting on the default EventBus starts the check. Its answer arrives from another
        // thread, hence the polling below.
        EventBus.getDefault().post(new EnabledEvent());
        Dialog dialog = null;
        // Runs up to 100 rounds of 100 ms looper time plus 100 ms of real sleep, until a showing
        // dialog contains the text.
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            dialog = withText(ELSEWHERE);
        }
        assertNotNull(dialog);

        // The dialog's first visible Button in depth-first order is taken as the logout button.
        Button logout = firstButton(dialog.getWindow().getDecorView());
        logout.performClick();
        // idle runs the work the click posted without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog withText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs already dismissed, hence the isShowing check.
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // Only a whole-text match counts; a TextView that merely contains the text does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Button firstButton(View view) {
        // Invisible buttons are skipped, but the children of an invisible group are still
        // searched.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
