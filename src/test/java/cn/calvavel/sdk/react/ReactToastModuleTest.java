/*
 * Calls the ReactPluToast module through ExampleBundle twice: with no activity resumed the call
 * shows no toast, and after the React context gets a resumed Activity the same call shows its
 * text.
 */
package cn.calvavel.sdk.react;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactToastModuleTest {

    /**
     * "ReactPluToast" shows a toast over the screen in front; with no screen nothing is shown.
     */
    @Test
    public void showToastsOverTheScreenInFront() throws Exception {
        ExampleBundle js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());
        js.call("ReactPluToast", "show", "No screen yet");
        // The toast is shown from work posted to the main looper, so the looper is idled before
        // the toast count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // onHostResume hands the context a set-up Activity as its current one, which the first
        // call lacked.
        js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        js.call("ReactPluToast", "show", "Live started");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Live started", ShadowToast.getTextOfLatestToast());
    }
}
