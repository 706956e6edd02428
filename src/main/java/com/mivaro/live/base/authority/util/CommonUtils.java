/*
 * Compares ContextCompat's self-check with PERMISSION_GRANTED; any other result counts as not
 * held.
 */
package com.mivaro.live.base.authority.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CommonUtils {

    /**
     * True when the app holds the runtime permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
