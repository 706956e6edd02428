/*
 * Two static helpers: one checks a runtime permission, the other sends the user to the app's
 * system settings page to grant it by hand.
 */
package cn.calvavel.sdk.react.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Permission helpers for the React pages.
 */
public class PermissionUtil {

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void goPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells Settings which app's details page to open.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * True when the permission, such as "android.permission.CAMERA", is granted.
     */
    public static boolean selfPermission(Activity activity, String permission) {
        // ContextCompat handles every API level; before runtime permissions, the answer reflects
        // what the manifest declares.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
