/*
 * Eases animation progress with a decaying sine around 1: input 0 gives 0, it overshoots to about
 * 1.6, then settles near 1.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.view.animation.LinearInterpolator;

public class BounceInterpolator extends LinearInterpolator {
    private float amplitude = 0.15f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input)
                * Math.sin(((input - amplitude / 4) * (2 * Math.PI)) / amplitude) + 1);
    }
}
