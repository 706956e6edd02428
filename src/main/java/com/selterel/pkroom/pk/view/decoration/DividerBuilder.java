/*
 * Fluent builder for DividerConfig. Each side method records a complete DividerStyle for that
 * side, replacing any earlier call, and build fills unset sides with a disabled default of zero
 * width.
 */
package com.selterel.pkroom.pk.view.decoration;

import android.support.annotation.ColorInt;

public class DividerBuilder {

    private DividerStyle left;
    private DividerStyle top;
    private DividerStyle right;
    private DividerStyle bottom;

    public DividerBuilder left(boolean enabled, @ColorInt int color, float width, float start, float end) {
        left = new DividerStyle(enabled, color, width, start, end);
        return this;
    }

    public DividerBuilder top(boolean enabled, @ColorInt int color, float width, float start, float end) {
        top = new DividerStyle(enabled, color, width, start, end);
        return this;
    }

    public DividerBuilder right(boolean enabled, @ColorInt int color, float width, float start, float end) {
        right = new DividerStyle(enabled, color, width, start, end);
        return this;
    }

    public DividerBuilder bottom(boolean enabled, @ColorInt int color, float width, float start, float end) {
        bottom = new DividerStyle(enabled, color, width, start, end);
        return this;
    }

    public DividerConfig build() {
        // One default instance is shared by all unset sides and also stored back into the builder
        // fields. A later build on the same builder therefore returns a config holding these same
        // style objects.
        DividerStyle defaultDivider = new DividerStyle(false, 0x2D3C4E, 0, 0, 0);
        left = left != null ? left : defaultDivider;
        top = top != null ? top : defaultDivider;
        right = right != null ? right : defaultDivider;
        bottom = bottom != null ? bottom : defaultDivider;
        return new DividerConfig(left, top, right, bottom);
    }
}
