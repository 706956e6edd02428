/*
 * Reads the height straight from the resources' display metrics, so it follows the current
 * configuration.
 */
package com.selterel.tga.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * Height in pixels of the area the app draws in.
     */
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
