package com.selterel.tga.clean.location;

import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.model.LocationEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selterel.tga.clean.account.Screens.tap;
import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The location shown on a broadcast: "hide location" closes the screen with no location, and the
 * switch is remembered as off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LocationTest {

    @Test
    public void hidingTheLocationIsRemembered() throws Exception {
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        waitUntil(() -> location.findViewById(R.id.rl_no_location) != null);
        tap(location.findViewById(android.R.id.content), R.id.rl_no_location);
        EventBus.getDefault().unregister(chosen);

        assertNull(chosen.entry.getLocation());
        assertEquals(location.getString(R.string.no_location), chosen.entry.getName());
        assertFalse(App.initSingletons().getConfig().getBoolean("isLocationOpen", true));
        waitUntil(location::isFinishing);
    }

    public static class Chosen {
        LocationEntry entry;

        @Subscribe
        public void onEvent(LocationEntry entry) {
            this.entry = entry;
        }
    }
}
