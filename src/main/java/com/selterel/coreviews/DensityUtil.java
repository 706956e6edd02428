/*
 * A subclass of com.selterel.utils.span.DensityUtil that adds nothing, so its conversions can be
 * reached under this package.
 */
package com.selterel.coreviews;

import android.content.Context;

/**
 * The coreviews name of {@link com.selterel.utils.span.DensityUtil}'s conversions.
 */
public class DensityUtil extends com.selterel.utils.span.DensityUtil {

    /**
     * Protected, so only subclasses and classes in this package can create instances.
     */
    protected DensityUtil(Context context) {
        super(context);
    }
}
