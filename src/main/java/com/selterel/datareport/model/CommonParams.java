/*
 * Keeps one process-wide instance, built by init from the application context. It holds a fixed
 * JSON object of device and app fields and a settable clock offset. getInstance returns null until
 * init has run, so callers test isInitialized. toJson hands out copies, so callers never change
 * the shared object.
 */
package com.selterel.datareport.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selterel.datareport.util.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every reported event carries (device, system, app version, a per-install id), and the
 * offset of the server's clock from the device's. Events are only built once init has run.
 */
public class CommonParams {

    private static volatile CommonParams instance;

    private final JSONObject params = new JSONObject();
    private volatile long timeOffset;

    private CommonParams(Context context) {
        try {
            params.put("os", "android");
            params.put("osv", Build.VERSION.RELEASE);
            params.put("model", Build.MODEL);
            // Generated when the instance is built, so every event from this process shares the
            // same value.
            params.put("sid", SystemUtils.newUuid());
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("appv", info.versionName);
            params.put("pkg", context.getPackageName());
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // reported without the missing field
        }
    }

    public static void init(Context context) {
        // Double-checked locking, with the volatile field publishing the fully built object. Later
        // calls are ignored, even with another context.
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams(context.getApplicationContext());
                }
            }
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static CommonParams getInstance() {
        return instance;
    }

    /**
     * Server time minus device time, in milliseconds.
     */
    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * A copy, so callers may change it.
     */
    public JSONObject toJson() throws JSONException {
        // Round-trips through text, so the copy shares no nested objects with the original.
        return new JSONObject(params.toString());
    }
}
