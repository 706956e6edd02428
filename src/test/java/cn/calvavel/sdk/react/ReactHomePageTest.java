package cn.calvavel.sdk.react;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReactHomePageTest {

    /**
     * The home page asks the module for page 1. React Native's libraries don't load here, so the
     * page opens with its root view hidden.
     */
    @Test
    public void homePageOpensWithoutReactNativeLibraries() {
        ReactTestHost.start();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Object result = ActionRouter.getInstance().execute(main, new RouterRequest.RouterRequestBuilder()
                .setProvider("reactprovider")
                .setAction("requireRNFragmentAction")
                .putExtra("pageNo", 1)
                .build()).awaitPayload().getData().get("get_result");
        assertTrue(result instanceof ReactNativeFragment);
        ReactNativeFragment page = (ReactNativeFragment) result;
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) page).commitNow();

        Bundle options = page.getLaunchOptions();
        assertEquals(1, options.getInt("pageNo"));
        assertEquals(page.UUID, options.getString("screenID"));
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.rv_main).getVisibility());
    }
}
