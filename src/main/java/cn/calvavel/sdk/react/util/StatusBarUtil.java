/*
 * Switches the status bar between dark and light icons to suit a bar colour, judged by a weighted
 * brightness of its RGB components.
 */
package cn.calvavel.sdk.react.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon colour.
 */
public class StatusBarUtil {

    /**
     * On Android 6.0 and later, a light bar colour gets dark icons and a dark one light icons, and 3
     * is returned. Earlier systems can't change the icons and 0 is returned.
     */
    public static int setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read first, so only the light-bar bit changes and the other system
        // UI flags stay as they were.
        int flags = decorView.getSystemUiVisibility();
        if (isLightColor(color)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return 3;
    }

    /**
     * Perceived brightness of the colour, alpha aside: white is light, #90a4ae is not.
     */
    private static boolean isLightColor(int color) {
        // Example: #90a4ae is 144, 164, 174, so 43.1 + 96.3 + 19.8 = 159.2, which is below 192 and
        // counts as dark; grey #c0c0c0 gives exactly 192 and counts as light.
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness >= 192;
    }
}
