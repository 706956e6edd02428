/*
 * Supplies the window settings and the permission check that a floating overlay needs. create()
 * returns params that the caller completes and then adds through WindowManager. canDrawOverlays
 * tells whether the system will accept such a window at all.
 */
package com.selterel.streamproxy.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Window parameters and the overlay permission check for the floating windows.
 */
public class LayoutParamsFactory {

    /**
     * A transparent, non-focusable overlay window. Callers set gravity, size and position.
     */
    public static WindowManager.LayoutParams create() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android 8.0 an app overlay has to use TYPE_APPLICATION_OVERLAY; older systems take
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Per-pixel alpha lets the transparent parts of the view show what lies beneath.
        params.format = PixelFormat.RGBA_8888;
        // Touches outside the window's bounds pass to the windows behind it, and the window never
        // takes key focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    /**
     * Below Android 6.0 the permission is granted at install, so only newer systems are asked.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null context counts as not granted here, yet below 6.0 even a null context gives
            // true.
            return context != null && Settings.canDrawOverlays(context);
        }
        return true;
    }
}
