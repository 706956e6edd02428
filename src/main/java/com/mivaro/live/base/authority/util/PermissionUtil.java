/*
 * Passes through to PermissionUtils with no listener, so asking for permissions that are all
 * already held does nothing visible.
 */
package com.mivaro.live.base.authority.util;

import android.app.Activity;
import android.content.Context;

/**
 * The short forms of {@link PermissionUtils}, asking with request code {@link #REQUEST_CODE}.
 */
public class PermissionUtil {

    public static final int REQUEST_CODE = 100;

    /**
     * An empty list counts as all held.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        PermissionUtils.requestPermissions(activity, null, REQUEST_CODE, permissions);
    }
}
