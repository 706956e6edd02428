/*
 * Subclass that makes the span DensityUtil's conversions reachable from the ptrlayout package,
 * adding nothing.
 */
package cn.calvavel.ptrlayout;

import android.content.Context;

/**
 * The ptrlayout name of {@link com.selterel.utils.span.DensityUtil}'s conversions.
 */
public class DensityUtil extends com.selterel.utils.span.DensityUtil {

    protected DensityUtil(Context context) {
        super(context);
    }
}
