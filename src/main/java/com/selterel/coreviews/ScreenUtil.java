/*
 * A subclass of com.selterel.utils.span.DensityUtil that adds nothing and offers the same
 * conversions under another class name.
 */
package com.selterel.coreviews;

import android.content.Context;

/**
 * Another name of {@link com.selterel.utils.span.DensityUtil}'s conversions.
 */
public class ScreenUtil extends com.selterel.utils.span.DensityUtil {

    /**
     * Protected, so only subclasses and classes in this package can create instances.
     */
    protected ScreenUtil(Context context) {
        super(context);
    }
}
