/*
 * Subclass that adds only a protected constructor; init and getInstance still create and return
 * DensityUtil objects.
 */
package com.selterel.utils.span;

import android.content.Context;

/**
 * Another name of {@link DensityUtil}'s conversions.
 */
public class ScreenUtil extends DensityUtil {

    protected ScreenUtil(Context context) {
        super(context);
    }
}
