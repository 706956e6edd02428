/*
 * Sends the user to the system settings screen for this app's overlay permission. The screen is
 * chosen by API level, and the task flag that a non-activity context needs is added.
 */
package com.selterel.streamproxy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user grants the overlay permission.
 */
public class SettingsHelper {

    /**
     * Android 6.0 and later have a page for the permission itself; older systems show the app's
     * details page.
     */
    public static void openSettings(Context context) {
        if (context == null) {
            return;
        }
        // The package: URI points the settings screen at this app's own entry.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as a service or
            // the application, needs a new task; without this flag the call throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
