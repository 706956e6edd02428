/*
 * Drives one host through shop certification against the backend and Robolectric. Account 1001
 * starts unbound on the backend, and the home page's bridge stores the same unbound value on the
 * client. The popularize route is then expected to start CertAgreementActivity rather than the
 * dashboard. The test clicks one button through each state: accepting the agreement, the
 * authorisation intent once the shop app's package is installed, and after the backend binds the
 * shop, the refreshed label and stored flag. The last click opens the dashboard. The steps share
 * backend state and the default preferences, so their order matters.
 */
package com.selterel.tga.clean.liveshop;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.facebook.react.bridge.JavaOnlyMap;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.clean.liveshop.applycertification.CertAgreementActivity;
import com.selterel.tga.clean.liveshop.popularize.ProductsPopularizeActivity;
import com.selterel.tga.clean.main.react.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.calvavel.sdk.react.ExampleBundle;
import cn.calvavel.sdk.react.PushReactLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live shop's certification, opened from the home page by a host whose shop is still to bind:
 * the agreement, the authorisation in the Taobao app, the binding checked on return, and the
 * promotion dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CertAgreementTest extends WithBackend {

    @Test
    public void aHostAuthorisesTaobaoAndReachesTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PersonalPages.signIn(backend, 1001);
        // -1 marks the shop as unbound on the backend, and the bridge call below stores the same
        // -1 under key_taobao_auth. Client and server therefore agree before the route is taken.
        backend.state().account(1001).shopAuth = -1;

        // the home page stores the host's shop state and opens the shop
        MainActivity home = PersonalPages.home();
        ExampleBundle js = new ExampleBundle(app, PushReactLogic.getInstance().getReactNativeHost());
        // Resumes the bridge context with the home activity as its host, so the calls below run as
        // if made from the visible home page.
        js.context.onHostResume(home);
        js.call("PluReactDataManager", "setSpIntValue", "key_taobao_auth", -1, null);
        // With the stored flag at -1, this personCenterJump to popularize is expected to start the
        // agreement screen instead of ProductsPopularizeActivity.
        js.call("ReactEvent", "nativeRoute", "centerprovider", "personCenterJump",
                JavaOnlyMap.of("page_tag", "popularize"), true, null);
        // The route starts its activity later, so peek, which leaves the intent queued, is polled.
        // Only then does getNextStartedActivity take the intent off the queue.
        PersonalPages.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent cert = shadowOf(app).getNextStartedActivity();
        assertEquals(CertAgreementActivity.class.getName(), cert.getComponent().getClassName());

        // Built from the captured intent, so the screen gets the extras the route put in it.
        ActivityController<CertAgreementActivity> controller = Robolectric.buildActivity(CertAgreementActivity.class, cert).setup();
        CertAgreementActivity page = controller.get();
        Button next = page.findViewById(R.id.btn);
        // The first click accepts the agreement, and the same button is relabelled to the
        // authorisation step.
        next.performClick();
        assertEquals(page.getString(R.string.promote_btn_info2), next.getText().toString());

        // with the Taobao app installed, its authorisation link opens there
        PackageInfo taobao = new PackageInfo();
        // Registering a PackageInfo with only this package name makes the package manager report
        // the app as installed. The next click is then expected to open the tbopen link, whose
        // h5Url carries authorid=1001.
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        next.performClick();
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, auth.getAction());
        assertEquals("tbopen", auth.getData().getScheme());
        assertTrue(auth.getData().getQueryParameter("h5Url").contains("authorid=1001"));

        // Taobao binds the host's account; back in the app the binding is checked
        backend.state().account(1001).shopAuth = 1;
        controller.pause().resume();
        String start = page.getString(R.string.promote_btn_info3);
        PersonalPages.waitFor(() -> start.contentEquals(next.getText()));
        // The re-check is expected to write 1 into the default store; the fallback 0 makes a
        // missing key fail here.
        assertEquals(1, (int) PreferenceStore.getDefault(app).getIntegerOr("key_taobao_auth", 0));

        // The third click, now under the start label, opens the promotion dashboard.
        next.performClick();
        assertEquals(ProductsPopularizeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
