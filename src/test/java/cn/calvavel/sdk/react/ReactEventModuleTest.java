/*
 * Before each test, a FragmentActivity is built and resumed and then handed to the bundle's
 * context with onHostResume, so "ReactEvent" calls have a current activity to act on. Each test
 * calls "ReactEvent" methods, idles the main looper so work posted to the UI thread runs, and then
 * checks the state of the screen, a dialog page or a toast window.
 */
package cn.calvavel.sdk.react;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundle's calls to the event module, "ReactEvent", from a React screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactEventModuleTest {

    private ExampleBundle js;
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Makes screen the context's current activity; closeActivity and showToast act on it.
        js.context.onHostResume(screen);
    }

    @Test
    public void storedValuesAreReadBackAndCloseActivityClosesTheScreen() throws Exception {
        // The getters here answer through a Callback passed as the last argument, not a promise;
        // the setters take no callback.
        ReactTestHost.JsCallback nick = new ReactTestHost.JsCallback();
        ReactTestHost.JsCallback shown = new ReactTestHost.JsCallback();
        js.call("ReactEvent", "setSpStringValue", "nick", "Ann");
        js.call("ReactEvent", "setSpBoolValue", "guideShown", true);
        js.call("ReactEvent", "getSpStringValue", "nick", nick);
        js.call("ReactEvent", "getSpBoolValue", "guideShown", shown);
        assertEquals("Ann", nick.calls.get(0)[0]);
        assertEquals(true, shown.calls.get(0)[0]);

        js.call("ReactEvent", "closeActivity");
        // Idling runs any close work the module posted to the main thread before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * closeFragment and closeFragmentWithCallback close the dialog page whose UUID the bundle
     * names, and no other; closeScreen closes the React screen it names.
     */
    @Test
    public void closeCallsCloseOnlyThePageOrScreenTheyName() throws Exception {
        // Two pages with different page numbers are shown in the same activity, so a close by UUID
        // can be seen to touch only the named one; each instance has its own UUID.
        ReactNativeDialogFragment page = QtReactNativeDialogFragment.getInstance().setPageNo(5)
                .setPageParams("{\"height\":300}").build();
        ReactNativeDialogFragment other = QtReactNativeDialogFragment.getInstance().setPageNo(6)
                .setPageParams("{\"height\":300}").build();
        page.show(screen.getSupportFragmentManager(), "page");
        other.show(screen.getSupportFragmentManager(), "other");
        // Both show() transactions must be committed before the close calls, or isAdded would be
        // false for both from the start and prove nothing.
        shadowOf(Looper.getMainLooper()).idle();

        js.call("ReactEvent", "closeFragment", page.UUID);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        assertTrue(other.isAdded());

        ReactTestHost.JsCallback closed = new ReactTestHost.JsCallback();
        js.call("ReactEvent", "closeFragmentWithCallback", other.UUID, closed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(other.isAdded());
        // The bundle's callback is invoked exactly once, after the page has gone.
        assertEquals(1, closed.calls.size());

        // A separate ReactNativeActivity is built so that closeScreen by its UUID can be seen to
        // finish it while screen, the current activity, keeps running.
        ReactNativeActivity reactScreen = Robolectric.buildActivity(ReactNativeActivity.class).setup().get();
        js.call("ReactEvent", "closeScreen", reactScreen.UUID);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reactScreen.isFinishing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void showToastShowsTheTextOverTheScreen() throws Exception {
        js.call("ReactEvent", "showToast", "Saved");
        shadowOf(Looper.getMainLooper()).idle();
        // MyToast is a popup window over the screen.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        // Every window root the shadow window manager holds is searched for tv_toast, and the last
        // match wins. If none has it, text stays null and the assertion throws
        // NullPointerException.
        TextView text = null;
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.tv_toast) != null) {
                text = (TextView) window.findViewById(R.id.tv_toast);
            }
        }
        assertEquals("Saved", text.getText().toString());
    }

    /**
     * A dialog page opened without page params shows at its content's height.
     */
    @Test
    public void aDialogPageWithoutParamsShows() throws Exception {
        ReactNativeDialogFragment page = QtReactNativeDialogFragment.getInstance().setPageNo(5).build();
        page.show(screen.getSupportFragmentManager(), "page");
        shadowOf(Looper.getMainLooper()).idle();
        // Without params the window height is WRAP_CONTENT; the pages in the earlier test get
        // {"height":300} instead.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, page.getDialog().getWindow().getAttributes().height);
    }
}
