/*
 * The bundle opens native screens with nativeRoute(provider, action, params, boolean, callback) on
 * "ReactEvent". Each test resumes a FragmentActivity as the context's current activity and reads
 * the next activity started from it. The first test runs under the default test application, so it
 * registers the route module by hand when needed. The second runs under App, whose routes include
 * "reactprovider".
 */
package cn.calvavel.sdk.react;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonquestion.CommonQuestionActivity;
import com.selterel.tga.clean.md.PushLiveLogic;
import com.selterel.tga.core.MdApplication;
import com.selterel.tga.kt.income.KtGiftIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundle opens native screens through "ReactEvent".nativeRoute and the app's routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactRouteJumpTest {

    @Test
    public void personCenterJumpAndPushMainActionOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExampleBundle js = new ExampleBundle(app, ReactTestHost.start().getReactNativeHost());
        // The instanceof check keeps the module from being added a second time when the test
        // application already adds it.
        if (!(app instanceof MdApplication)) {
            // The app's module behind centerprovider and pushmainprovider, as the application adds it.
            PushLiveLogic live = new PushLiveLogic();
            live.setApplication(app);
            live.onCreate();
        }
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Routes start their activities from the current activity, which is where
        // shadowOf(screen).getNextStartedActivity finds them.
        js.context.onHostResume(screen);

        js.call("ReactEvent", "nativeRoute", "centerprovider", "personCenterJump",
                JavaOnlyMap.of("page_tag", "giftEarnings"), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // jumps made after it.
        assertEquals(KtGiftIncomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        js.call("ReactEvent", "nativeRoute", "pushmainprovider", "pushMainAction",
                JavaOnlyMap.of("pushMainJumpTag", "tagJumpHelp"), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonQuestionActivity.class.getName(), help.getComponent().getClassName());

        // A tag neither action knows opens nothing.
        js.call("ReactEvent", "nativeRoute", "pushmainprovider", "pushMainAction",
                JavaOnlyMap.of("pushMainJumpTag", "tagJumpNowhere"), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // null means no activity was started since the previous intent was taken.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    @Config(application = App.class)
    public void entryRnPageOpensTheDialogPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExampleBundle js = new ExampleBundle(app, ReactTestHost.start().getReactNativeHost());
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        js.context.onHostResume(screen);

        // Params travel as strings: pageNo "5" and dialogModel "true".
        js.call("ReactEvent", "nativeRoute", "reactprovider", "entry_rn_page",
                JavaOnlyMap.of("pageNo", "5", "pageParams", "{}", "dialogModel", "true"), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialog = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReactDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The page is built from the intent that was actually started, so the check shows that
        // page number 5 survives the intent and is read back as the int 5.
        ReactDialogActivity page = Robolectric.buildActivity(ReactDialogActivity.class, dialog).setup().get();
        assertEquals(5, page.pageNo);
    }
}
