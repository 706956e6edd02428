/*
 * A subclass of com.selterel.utils.span.DensityUtil that adds nothing, so its conversions can be
 * reached from this package. Its protected constructor lets only subclasses and this package
 * create instances.
 */
package com.selterel.coreviews.recyclerviewpager;

import android.content.Context;

/**
 * The recyclerviewpager name of {@link com.selterel.utils.span.DensityUtil}'s conversions.
 */
public class DensityUtil extends com.selterel.utils.span.DensityUtil {

    protected DensityUtil(Context context) {
        super(context);
    }
}
