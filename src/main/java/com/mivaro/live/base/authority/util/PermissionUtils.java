/*
 * Checks each permission through CommonUtils.hasPermission and requests only those not yet held,
 * through ActivityCompat. The listener is called only on the path where nothing needs asking.
 */
package com.mivaro.live.base.authority.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. The answer of a request arrives in the activity's
 * onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * Told at once when every asked permission is already held (no request is made then).
     */
    public interface PermissionListener {
        void onGranted();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty list returns true.
            if (!CommonUtils.hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions the app doesn't hold yet, with requestCode.
     */
    public static void requestPermissions(Activity activity, PermissionListener listener, int requestCode,
                                          String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!CommonUtils.hasPermission(activity, permission)) {
                // Asking for CAMERA and RECORD_AUDIO with CAMERA already held requests only
                // RECORD_AUDIO.
                missing.add(permission);
            }
        }
        // With nothing missing, no request is made, so onRequestPermissionsResult is not called
        // for this requestCode.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }
}
