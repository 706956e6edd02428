/*
 * Starts and stops location updates through the Tencent location SDK, and turns each SDK callback
 * into a simpler onLocationSuccess(province, lat, lon) or onLocationFailed call. The start methods
 * build a request, register the given listener with the shared TencentLocationManager, log the
 * request and its coordinate system, and report a nonzero registration code as a failure.
 * BaseLocationListener stops its own updates after the first callback unless keepListening is set,
 * while SingleShotLocationListener always stops after one callback. Stopping works only with the
 * same listener instance that was registered, because stopLocation removes updates per listener.
 */
package com.selterel.sputils.util;

import android.content.Context;

import com.selterel.sputils.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationHelper {

    /**
     * Same as startLocationWithInterval with a fixed interval of 2000.
     */
    public static void startLocation(Context c, final BaseLocationListener listener) {
        startLocationWithInterval(c, 2000, listener);
    }

    /**
     * Exceptions from the SDK are caught and printed here, so in that case the listener gets no
     * onLocationFailed call and the caller sees no result at all.
     */
    public static void startLocationWithInterval(Context mContext, int interval, final BaseLocationListener mListener) {
        try {
            final TencentLocationManager mLocationManager = TencentLocationManager.getInstance(mContext);

            // 创建定位请求.
            TencentLocationRequest mLocationRequest = TencentLocationRequest.create();
            mLocationRequest.setInterval(interval);
            mLocationRequest.setRequestLevel(4);
            int error = mLocationManager.requestLocationUpdates(mLocationRequest, mListener);

            String mRequestParams = mLocationRequest.toString();
            // Adds a readable name to the log: describeCoordinateType maps 1 to the national
            // survey bureau system, 0 to WGS84, and any other value to an invalid marker.
            mRequestParams += ", 坐标系=" + describeCoordinateType(mLocationManager.getCoordinateType());
            // Written at error level so it shows beside other errors, but Logger2 prints it only
            // when Logger2.enabled is true.
            Logger2.error("startLocation, mRequestParams = " + mRequestParams + ", error = " + error);

            // A null listener may be registered, but then a failed registration is silent; a
            // successful start gives no callback until the SDK delivers a location.
            if (error != 0 && mListener != null)
                mListener.onLocationFailed();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null listener; otherwise it sends the same request as
     * startLocationWithInterval with an interval of 2000, and the listener removes itself after
     * its first result.
     */
    public static void startSingleLocation(Context mContext, final SingleShotLocationListener mListener) {
        if (mListener != null) {
            try {
                final TencentLocationManager mLocationManager = TencentLocationManager.getInstance(mContext);

                // 创建定位请求.
                TencentLocationRequest mLocationRequest = TencentLocationRequest.create();
                mLocationRequest.setInterval(2000);
                mLocationRequest.setRequestLevel(4);
                int error = mLocationManager.requestLocationUpdates(mLocationRequest, mListener);

                String mRequestParams = mLocationRequest.toString();
                mRequestParams += ", 坐标系=" + describeCoordinateType(mLocationManager.getCoordinateType());
                Logger2.error("startLocation, mRequestParams = " + mRequestParams + ", error = " + error);

                if (error != 0)
                    mListener.onLocationFailed();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the updates registered for this exact listener object, so a new instance built
     * with the same context stops nothing.
     */
    public static void stopLocation(Context mContext, BaseLocationListener mListener) {
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(mContext);
        mLocationManager.removeUpdates(mListener);
    }

    /**
     * 坐标系说明
     */
    private static String describeCoordinateType(int coordinate) {
        if (coordinate == 1) {
            return "国测局坐标(火星坐标)";
        } else if (coordinate == 0) {
            return "WGS84坐标(GPS坐标, 地球坐标)";
        } else {
            return "非法坐标";
        }
    }

    /**
     * Combines the raw SDK callbacks with the simplified result callbacks, so one object can be
     * registered with the manager and still receive processed results.
     */
    public interface OnLocationResultListener extends TencentLocationListener {
        void onLocationSuccess(String Province, double lat, double lon) ;

        void onLocationFailed();
    }

    public static abstract class BaseLocationListener implements OnLocationResultListener {
        /**
         * Used both to read the placeholder province string and as the context for stopLocation
         * when the listener removes itself.
         */
        protected Context context;
        //永远监听
        protected boolean keepListening;

        public BaseLocationListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Filled in only when error is 0; on error onLocationFailed is called instead of
            // onLocationSuccess.
            double lat = 0.0;
            double lon = 0.0;
            // The resource string is the default province: it is used when the SDK reports the
            // province as "Unknown".
            String province = context.getResources().getString(R.string.Live_location);
            Logger2.error("onLocationChanged, error = " + error + " Address:" + location.getAddress() + " 省:" + location.getProvince() + " 市:" + location.getCity() + " 区:" + location.getDistrict() + " 街道:" + location.getStreetNo());
            if (error == 0) {
                lat = location.getLatitude(); // 纬度
                lon = location.getLongitude();  //经度
                String temp = location.getProvince();  // 获取省份
                // Example: a province of "Unknown" becomes the Live_location string; a null
                // province does not match "Unknown" and passes through as null.
                province = "Unknown".equals(temp) ? context.getResources().getString(R.string.Live_location) : temp;
            }

            // Updates stop before the result is dispatched, so a callback that starts location
            // again with this listener is not undone by this removal.
            if (!keepListening) {
                LocationHelper.stopLocation(context, this);
            }
            if (error == 0) {
                onLocationSuccess(province, lat, lon);
            } else {
                onLocationFailed();
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

    /**
     * Unlike the base class, it ignores keepListening and always removes itself after one
     * callback, whatever the error code.
     */
    public abstract class SingleShotLocationListener extends BaseLocationListener {

        public SingleShotLocationListener(Context context) {
            super(context);
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            Logger2.error("onLocationChanged, error = " + error + " Address:" + location.getAddress() + " 省:" + location.getProvince() + " 市:" + location.getCity() + " 区:" + location.getDistrict() + " 街道:" + location.getStreetNo());
            if (error == 0) {
                double lat = location.getLatitude(); // 纬度
                double lon = location.getLongitude();  //经度
                String temp = location.getProvince();  // 获取省份
                String province = "Unknown".equals(temp) ? context.getResources().getString(R.string.Live_location) : temp;
                onLocationSuccess(province, lat, lon);
            } else {
                onLocationFailed();
            }
            // Removal comes after dispatch here, so restarting with this same instance inside
            // onLocationSuccess or onLocationFailed is cancelled right away.
            LocationHelper.stopLocation(context, this);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

}
