/*
 * Adds a portrait check to DensityUtil. The check reads the current configuration on every call,
 * so the answer follows rotation. The constructor is protected.
 */
package com.selterel.sputils.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * {@link DensityUtil} under the name the room views use, with the orientation check.
 */
public class ScreenUtil extends DensityUtil {

    protected ScreenUtil(Context context) {
        super(context);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
