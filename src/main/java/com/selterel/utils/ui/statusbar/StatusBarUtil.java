/*
 * Turns the light-status-bar flag on a view's system UI visibility on or off.
 */
package com.selterel.utils.ui.statusbar;

import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /**
     * Dark status bar icons over a light bar when light is true, light icons otherwise (API 23+).
     */
    public static void setLightStatusBar(View view, boolean light) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The current flags are read first, so the view's other system UI flags survive; only the
        // light bit is set or cleared.
        int flags = view.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        view.setSystemUiVisibility(flags);
    }
}
