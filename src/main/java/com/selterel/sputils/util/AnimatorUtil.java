/*
 * Builds ObjectAnimators over the view's translation and alpha property objects, so values are
 * applied through the property rather than looked up by setter name. Callers set durations and
 * start them.
 */
package com.selterel.sputils.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animators (not started) for one property of a view.
 */
public class AnimatorUtil {

    public static ObjectAnimator ofTranslationX(View view, float from, float to) {
        // Translation values are pixel offsets from the view's laid-out position.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
    }

    public static ObjectAnimator ofTranslationY(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
    }

    public static ObjectAnimator ofAlpha(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
    }
}
