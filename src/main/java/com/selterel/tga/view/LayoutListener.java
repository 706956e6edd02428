/*
 * Callback for layout changes, laid-out bounds, and whether scrolling is allowed.
 */
package com.selterel.tga.view;

public interface LayoutListener
{
    void onLayoutChange(boolean changed, int left, int top, int right, int bottom);
    void onLayout(int l, int t, int r, int b);
    boolean isScrollable();
}
