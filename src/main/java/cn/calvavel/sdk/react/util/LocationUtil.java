/*
 * Finds the device's position and reports its great-circle distance to a given point.
 * computeDistance picks the network provider when it is enabled, otherwise GPS. It answers at once
 * from the last known fix, or registers a one-shot listener and answers on the first update.
 * getDistance applies the haversine formula to two latitude/longitude pairs in degrees and rounds
 * the result to four decimals. One lazily created instance is shared, and the chosen provider is
 * kept in a field.
 */
package cn.calvavel.sdk.react.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class LocationUtil {

    /**
     * Overwritten on each computeDistance call and read by the lookup and the listener
     * registration that follow.
     */
    private String locationProvider;
    private static LocationUtil mInstance;
    /**
     * getDistance multiplies by this radius, so distances come out in kilometres.
     */
    private final static double EARTH_RADIUS = 6378.137;

    /**
     * Created on the first call and reused afterwards.
     */
    public static LocationUtil getInstance() {
        if (mInstance == null) {
            mInstance = new LocationUtil();
        }
        return mInstance;
    }

    public interface OnLocationCallback {
        void onGetDistance(double distance);
    }


    /**
     * lng and lat are decimal strings parsed with Double.valueOf, so text that is not a number
     * throws NumberFormatException. These LocationManager calls also need location permission.
     */
    public void computeDistance(Context context, final String lng, final String lat, final OnLocationCallback callback) {

        //获取地理位置管理器
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器


        List<String> providers = locationManager.getProviders(true);
        // getProviders(true) lists only enabled providers; network wins over GPS when both are on.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;

        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            // With neither provider enabled, the method returns without ever calling the callback.
            return;
        }

        //获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // If a fix exists but callback is null, control still falls to the else branch and
        // registers a listener.
        if (location != null && callback != null) {
            //已有位置,直接计算距离
            callback.onGetDistance(getDistance(Double.valueOf(lat), Double.valueOf(lng), location.getLatitude(), location.getLongitude()));

        } else {
            //监视地理位置变化
            locationManager.requestLocationUpdates(locationProvider, 0, 0, new LocationListener() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }

                // Registered with 0 ms and 0 m thresholds; the listener removes itself on the first
                // update, so the callback runs once.
                @Override
                public void onLocationChanged(Location location) {
                    locationManager.removeUpdates(this);
                    if (callback != null) {
                        callback.onGetDistance(getDistance(Double.valueOf(lat), Double.valueOf(lng), location.getLatitude(), location.getLongitude()));
                    }
                }


            });
        }

    }

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Haversine: v is the central angle in radians between the points, and multiplying it by
     * EARTH_RADIUS gives the arc length. Example: (0,0) to (1,0) gives v = rad(1) ≈ 0.0174533, and
     * 0.0174533 × 6378.137 ≈ 111.3195. The formula is symmetric, so swapping the user and venue
     * pairs gives the same result.
     */
    public static double getDistance(double userLat, double userLng, double venueLat, double venueLng) {
        double userLatRad = rad(userLat);
        double venueLatRad = rad(venueLat);
        double latDiff = userLatRad - venueLatRad;
        double lngDiff = rad(userLng) - rad(venueLng);
        double v = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2)
                + Math.cos(userLatRad) * Math.cos(venueLatRad) * Math.pow(Math.sin(lngDiff / 2), 2)));
        //保留四位小数
        double distance = (Math.round(v * EARTH_RADIUS * 10000)) / 10000.0;
        Log.e("aaa", "------------- distance  = " + distance);
        // The returned value is rounded: 1.234567 is multiplied to 12345.67, rounded to 12346,
        // then divided to 1.2346.
        return distance;
    }


}
