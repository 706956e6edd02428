/*
 * Stand-in for the gift-animation (LWF) player (not served): where an animation sits across the
 * screen, an offset as a fraction of the screen width from the given side.
 */
package com.mivaro.animation;

public class HorizontalSite {
    public enum Gravity {
        left, centerH, right
    }

    public Gravity gravity = Gravity.left;
    public float offset;
}
