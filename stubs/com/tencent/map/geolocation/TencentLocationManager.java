/*
 * Stand-in for the Tencent location SDK (not served): requests go to Android's LocationManager
 * (every enabled provider, at the asked interval); like the SDK's, reports come on the main looper
 * after the request has returned: the last known fix first, then each new one as it comes. Without
 * permission or an enabled provider the request is refused with an error code, and nothing is
 * reported.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TencentLocationManager {

    /** coordinates as WGS84, which is what Android's providers give */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    public static final int ERROR_OK = 0;
    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_NO_PROVIDER = 2;

    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        // one manager for the application (a test host creates a new application for each test)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public int getCoordinateType() {
        // Always WGS84 in this stub, since fixes come straight from Android's providers; the
        // Tencent location SDK reports GCJ-02 coordinates unless told otherwise.
        return COORDINATE_TYPE_WGS84;
    }

    public synchronized int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (locationManager == null) {
            return ERROR_NO_PROVIDER;
        }
        List<String> providers = locationManager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            return ERROR_NO_PROVIDER;
        }
        removeUpdates(listener);
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                report(request, listener, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            Location last = null;
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0, androidListener, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            listeners.put(listener, androidListener);
            if (last != null) {
                final Location known = last;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listeners.get(listener) == androidListener) {
                        report(request, listener, known);
                    }
                });
            }
            return ERROR_OK;
        } catch (SecurityException e) {
            locationManager.removeUpdates(androidListener);
            return ERROR_NO_PERMISSION;
        }
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null && locationManager != null) {
            locationManager.removeUpdates(androidListener);
        }
    }

    private void report(TencentLocationRequest request, TencentLocationListener listener, Location location) {
        Address address = null;
        if (request.getRequestLevel() >= TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                // reported without place names
            }
        }
        listener.onLocationChanged(new TencentLocation(location, address), 0, "OK");
    }
}
