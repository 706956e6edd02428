/*
 * Tells whether an activity is currently resumed.
 */
package com.selterel.sputils.util;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class ForegroundUtils {

    /**
     * True while the activity is resumed, i.e. the one the user sees and uses.
     */
    public static boolean isForeground(Activity activity) {
        // A finishing activity counts as not in front even while it is still resumed.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Lifecycle-aware activities are judged by their lifecycle state. Others fall back to
        // whether their window has focus.
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return activity.hasWindowFocus();
    }
}
