/*
 * Builds property animators for a view's translation, returned unstarted so the caller can set
 * duration and listeners or combine them before start().
 */
package com.selterel.utils.common;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    /**
     * An animator (not started) that moves the view along x from one translation to the other.
     */
    public static ObjectAnimator translateX(View view, float from, float to) {
        // from and to are pixel offsets from the view's laid-out position, not absolute screen
        // coordinates.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
    }

    /**
     * An animator (not started) that moves the view along y from one translation to the other.
     */
    public static ObjectAnimator translateY(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
    }
}
