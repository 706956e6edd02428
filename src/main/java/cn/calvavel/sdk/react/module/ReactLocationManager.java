/*
 * Lets React Native JavaScript, through the "ReactLocation" module, ask LocationUtil for the
 * distance to a coordinate given as longitude and latitude strings and receive it through a
 * callback.
 */
package cn.calvavel.sdk.react.module;

import cn.calvavel.sdk.react.util.LocationUtil;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selterel.utils.span.LogUtil;

public class ReactLocationManager extends ReactContextBaseJavaModule {

    public ReactLocationManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReactLocation";
    }


    /**
     * 计算两个坐标点之间的距离
     *
     * @param lng 目标的经度
     * @param lat 目标的纬度
     */
    @ReactMethod
    public void getLocationDistance(final String lng, final String lat, final Callback callback) {
        // The distance arrives asynchronously through OnLocationCallback and is passed to the
        // JavaScript callback as a single double, in whatever unit LocationUtil computes.
        LocationUtil.getInstance().computeDistance(getReactApplicationContext(),
                lng, lat, new LocationUtil.OnLocationCallback() {
                    @Override
                    public void onGetDistance(double distance) {
                        LogUtil.d("ReactLocationManager ------ onGetDistance = " + distance);
                        if (callback != null) {
                            callback.invoke(distance);
                        }
                    }
                });
    }
}
