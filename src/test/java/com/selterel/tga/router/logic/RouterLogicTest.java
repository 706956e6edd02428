/*
 * Tests ActionRouter with the RouterContract provider that RouterLogic registers. Before each test
 * the router is initialised on the application and RouterLogic is created. A register request then
 * maps the route key page_webview to the plain Activity class. The tests cover three cases: a
 * message URL for a known key starts that activity with its extras, an activity host with a
 * requestCode starts the page for a result, and an unknown key starts nothing.
 */
package com.selterel.tga.router.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Page routing through the "RouterContract" provider, as the init task and the React pages use it.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterLogicTest {

    private Application app;

    @Before
    public void registerPages() {
        app = RuntimeEnvironment.getApplication();
        // init with the application comes first, because getInstance is used for the register
        // request below and for every test's execute call.
        ActionRouter.init(app);
        new RouterLogic().onCreate();
        Map<String, Class<? extends Activity>> routeMap = new HashMap<>();
        // The page_webview key maps to plain Activity, which is the class the tests then expect in
        // the started intent's component.
        routeMap.put("page_webview", Activity.class);
        ActionRouter.getInstance().executeWithStoredContext(new RouterRequest.RouterRequestBuilder()
                .setProvider("RouterContract").setAction("register").putExtra("routeMap", routeMap).build());
    }

    @Test
    public void opensTheRegisteredPageWithItsBundle() {
        // The message's url is the route key, and its url string is expected to arrive unchanged
        // as an extra on the started intent.
        ActionResponse response = ActionRouter.getInstance().execute(app, new RouterRequests.RouterMessageBuilder()
                .setUrl("page_webview").putString("url", "http://live.example/help").build());

        // 8 is the status this path returns when the page opens; an unknown page gives 2 below.
        assertEquals(8, response.getStatus());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://live.example/help", started.getStringExtra("url"));
        // an application context has no task of its own
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anActivityStartsThePageForItsResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This time the request names the provider and action itself. requestCode travels as the
        // string "7" and comes back as the int 7 on the started-for-result intent, because the
        // host is an activity.
        ActionRouter.getInstance().execute(host, new RouterRequest.RouterRequestBuilder()
                .setProvider("RouterContract").setAction("router")
                .putParam("url", "page_webview").putParam("requestCode", "7").build());

        assertEquals(7, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void anUnknownPageOpensNothing() {
        ActionResponse response = ActionRouter.getInstance().execute(app, new RouterRequests.RouterMessageBuilder()
                .setUrl("page_nowhere").build());

        assertEquals(2, response.getStatus());
        // null means that no activity was started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
