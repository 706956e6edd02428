/*
 * Holds one DividerStyle per side of an item. AbstractDividerDecoration dereferences all four
 * sides, so a config made without DividerBuilder must pass a non-null style for each.
 */
package com.selterel.pkroom.pk.view.decoration;

public class DividerConfig {
    public DividerStyle left;
    public DividerStyle top;
    public DividerStyle right;
    public DividerStyle bottom;

    public DividerConfig(DividerStyle left, DividerStyle top, DividerStyle right, DividerStyle bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public DividerStyle getLeft() {
        return left;
    }

    public DividerStyle getTop() {
        return top;
    }

    public DividerStyle getRight() {
        return right;
    }

    public DividerStyle getBottom() {
        return bottom;
    }
}
