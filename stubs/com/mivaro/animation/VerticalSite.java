/*
 * Stand-in for the gift-animation (LWF) player (not served): where an animation sits down the
 * screen, an offset as a fraction of the screen height from the given side.
 */
package com.mivaro.animation;

public class VerticalSite {
    public enum Gravity {
        top, centerV, bottom
    }

    public Gravity gravity = Gravity.top;
    public float offset;
}
