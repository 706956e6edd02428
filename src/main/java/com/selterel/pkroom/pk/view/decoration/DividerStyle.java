/*
 * Settings for one divider side: whether it is drawn, its color, its thickness, and its start and
 * end paddings. A start or end of zero or less makes the divider extend past that end by its width
 * instead of being inset.
 */
package com.selterel.pkroom.pk.view.decoration;

import android.support.annotation.ColorInt;

public class DividerStyle {

    public boolean enabled = false;
    public int color;
    public float width;
    public float start;
    public float end;

    public DividerStyle(boolean enabled, @ColorInt int color, float width, float start, float end) {
        this.enabled = enabled;
        this.color = color;
        this.width = width;
        this.start = start;
        this.end = end;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
