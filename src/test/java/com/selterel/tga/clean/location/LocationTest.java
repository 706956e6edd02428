/*
 * Checks the broadcast location in two flows. The first grants location permissions, enables GPS
 * on the shadow LocationManager and installs PlaceGeocoder to name Shanghai for any fix. It
 * records the bridge calls of a page-run bundle and, after a simulated fix, waits for the
 * push_location event. It then opens LocationActivity through the router and checks the event is
 * unchanged once the screen lists the place. The second subscribes Chosen on the default EventBus
 * and taps the no-location row. It then checks the posted entry, the stored isLocationOpen flag
 * and that the screen closes.
 */
package com.selterel.tga.clean.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.calvavel.sdk.react.ExampleBundle;
import cn.calvavel.sdk.react.PushReactLogic;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.model.LocationEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.selterel.tga.clean.account.Screens.awaitStart;
import static com.selterel.tga.clean.account.Screens.shows;
import static com.selterel.tga.clean.account.Screens.tap;
import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location shown on a broadcast: the home page's bundle gets the place of the device's fix as
 * on, the location screen opened from the personal centre lists it; "hide location" closes the
 * screen with no location, and the switch is remembered as off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LocationTest extends WithBackend {

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void thePlaceOfTheFixIsShown() throws Exception {
        // the device: GPS, and the place the geocoder names for a fix
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse permissions are granted, so the app may read the fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("Shanghai");
        // Set before the fix is simulated, because PlaceGeocoder returns this static list for
        // every lookup.
        PlaceGeocoder.places = Collections.singletonList(place);

        PersonalPages.signIn(backend, 1001);
        MainActivity home = PersonalPages.home();
        // Run as a page so every bridge call is recorded in jsCalls, which lastLocation reads.
        ExampleBundle page = new ExampleBundle(app, PushReactLogic.getInstance().getReactNativeHost())
                .runAsPage(PushReactLogic.getInstance().getReactNativeHost());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // The fix is expected to be turned into a place and pushed to the home page's bundle as
        // the on event.
        waitUntil(() -> SHANGHAI_ON.equals(lastLocation(page)));

        // The personal centre route with page_tag pushLocation is expected to start
        // LocationActivity, which awaitStart captures.
        ActionRouter.getInstance().execute(home, new RouterRequest.RouterRequestBuilder()
                .setProvider("centerprovider").setAction("personCenterJump").putParam("page_tag", "pushLocation").build());
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, awaitStart(LocationActivity.class))
                .setup().get();
        waitUntil(() -> shows(location.findViewById(R.id.recyclerView), "Shanghai"));
        // the place the location screen sends back leaves the home page's place on
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the last push_location event must still be the Shanghai on event. A later
        // event with another place, or with isOpen false, would fail this.
        assertEquals(SHANGHAI_ON, lastLocation(page));
    }

    /**
     * The exact recorded bridge call: a push_location event carrying the place name and isOpen
     * true.
     */
    private static final String SHANGHAI_ON =
            "JsInvokeManager.sendEvent[push_location, {\"location_str\":\"Shanghai\",\"isOpen\":true}]";

    /** the last place the home page's bundle was sent */
    private static String lastLocation(ExampleBundle page) {
        // Keeps the latest matching call, or null if none. waitUntil compares it with equals on
        // the constant, so null just keeps the wait going.
        String last = null;
        for (String call : page.jsCalls) {
            if (call.startsWith("JsInvokeManager.sendEvent[push_location")) {
                last = call;
            }
        }
        return last;
    }

    @Test
    public void hidingTheLocationIsRemembered() throws Exception {
        Chosen chosen = new Chosen();
        // Registered before the screen is built and unregistered after the tap, so only a
        // LocationEntry posted during this flow is caught.
        EventBus.getDefault().register(chosen);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        waitUntil(() -> location.findViewById(R.id.rl_no_location) != null);
        tap(location.findViewById(android.R.id.content), R.id.rl_no_location);
        EventBus.getDefault().unregister(chosen);

        // Hiding posts an entry with no location whose name is the no_location string.
        assertNull(chosen.entry.getLocation());
        assertEquals(location.getString(R.string.no_location), chosen.entry.getName());
        // The default true makes this pass only if false was actually stored.
        assertFalse(App.getInstance().getConfig().getBoolean("isLocationOpen", true));
        // Hiding is expected to close the screen.
        waitUntil(location::isFinishing);
    }

    /** The device's geocoder: it names the place of any fix. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static and shared by every geocoder instance; an empty list unless a test sets it.
         */
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }

    public static class Chosen {
        /**
         * The last LocationEntry posted while registered; null until an event arrives.
         */
        LocationEntry entry;

        @Subscribe
        public void onEvent(LocationEntry entry) {
            this.entry = entry;
        }
    }
}
