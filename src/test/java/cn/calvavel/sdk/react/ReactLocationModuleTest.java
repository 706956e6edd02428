/*
 * Each test builds a fresh bundle and drives the shadow LocationManager: it enables providers,
 * sets or clears the last known fix, then calls getLocationDistance(longitude, latitude, callback)
 * and checks the kilometres reported and when they arrive. With a last fix the answer comes at
 * once. Without one, only the next location update answers, exactly once.
 */
package cn.calvavel.sdk.react;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundle asks "ReactLocation" how far a place (longitude, latitude) is from the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactLocationModuleTest {

    private ExampleBundle js;
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Takes latitude before longitude, while getLocationDistance takes longitude first.
     */
    private static Location fix(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * One degree of longitude on the equator is 6378.137 km * pi / 180.
     */
    @Test
    public void distanceFromTheLastKnownFixInKilometres() throws Exception {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A network fix at 0,0 and a target at longitude "1", latitude "0" give one degree east
        // along the equator: 6378.137 × π / 180 ≈ 111.31949 km.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 0, 0));
        ReactTestHost.JsCallback distance = new ReactTestHost.JsCallback();
        js.call("ReactLocation", "getLocationDistance", "1", "0", distance);
        // With delta 0 the value must equal 111.3195 exactly, so the module reports it already cut
        // to four decimals. The cast requires the callback argument to be a boxed Double.
        assertEquals(111.3195, (Double) distance.calls.get(0)[0], 0);
    }

    @Test
    public void withoutAFixTheDistanceComesWithTheNextOne() throws Exception {
        // Network off and GPS on with no last fix leaves the module nothing to answer with at the
        // time of the call.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ReactTestHost.JsCallback distance = new ReactTestHost.JsCallback();
        js.call("ReactLocation", "getLocationDistance", "116.3974", "39.9093", distance);
        // No answer yet; the callback waits for an update.
        assertTrue(distance.calls.isEmpty());

        // The update is latitude 31.2304, longitude 121.4737, measured against longitude 116.3974,
        // latitude 39.9093 from the call.
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 31.2304, 121.4737));
        // Idling delivers the simulated update to the module's listener on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Tian'anmen to People's Square, Shanghai.
        assertEquals(1069.3988, (Double) distance.calls.get(0)[0], 0);
    }

    /**
     * The bundle's callback answers once, and a later fix reports nothing more.
     */
    @Test
    public void withoutAFixOnlyTheNextOneAnswers() throws Exception {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ReactTestHost.JsCallback distance = new ReactTestHost.JsCallback();
        js.call("ReactLocation", "getLocationDistance", "0", "0", distance);
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 0, 2));
        shadowOf(Looper.getMainLooper()).idle();
        // Two updates, one and two degrees away, still give a single call, so after its first
        // answer the module reports nothing more to this callback.
        assertEquals(1, distance.calls.size());
    }
}
