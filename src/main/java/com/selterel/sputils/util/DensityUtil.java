/*
 * Keeps one instance made from the first context passed to init. Later init calls are ignored, and
 * getInstance returns null until init has run.
 */
package com.selterel.sputils.util;

import android.content.Context;

/**
 * The sputils name of {@link com.selterel.utils.span.DensityUtil}, with its own instance made by init.
 */
public class DensityUtil extends com.selterel.utils.span.DensityUtil {

    private static DensityUtil instance;

    protected DensityUtil(Context context) {
        super(context);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new DensityUtil(context);
        }
    }

    public static DensityUtil getInstance() {
        return instance;
    }
}
