/*
 * Shows its first child turned by 0, 90, 180 or 270 degrees. For quarter turns onMeasure swaps the
 * measure specs and the measured sizes, and onLayout lays the child out with swapped sides. The
 * child is rotated about its top-left corner and then translated so the turned child lands back
 * inside this view's box.
 */
package com.selterel.tga.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup {
    protected View child;
    private int rotation;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(android.R.color.transparent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is handled; a top-left pivot makes rotation turn it about its
        // origin, which the translations in onMeasure then offset.
        child = this.getChildAt(0);
        child.setPivotX(0);
        child.setPivotY(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        switch (this.rotation) {
            case 0:
            case 180:
                child.layout(0, 0, width, height);
                break;
            case 90:
            case 270:
                // Swapped sides, so the child, once turned a quarter, fills the width by height
                // box.
                child.layout(0, 0, height, width);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        switch (this.rotation) {
            case 0:
            case 180:
                measureChild(child, widthMeasureSpec,
                        heightMeasureSpec);
                w = child.getMeasuredWidth();
                h = child.getMeasuredHeight();
                break;
            case 90:
            case 270:
                // Specs are swapped so the child measures against the turned space; its measured
                // height becomes this view's width.
                measureChild(child, heightMeasureSpec,
                        widthMeasureSpec);
                w = child.getMeasuredHeight();
                h = child.getMeasuredWidth();
                break;
        }
        // Only the four right angles are handled; any other value leaves w and h at 0.
        setMeasuredDimension(w, h);

        switch (rotation) {
            case 90:
                child.setTranslationX(0);
                // At 90 the child turns counterclockwise about its top-left and sweeps up to y
                // between -h and 0; moving it down by h brings it back to 0 to h.
                child.setTranslationY(h);
                break;
            case 180:
                child.setTranslationX(w);
                child.setTranslationY(h);
                break;
            case 270:
                child.setTranslationX(w);
                child.setTranslationY(0);
                break;
            case 0:
                child.setTranslationX(0);
                child.setTranslationY(0);
                break;
        }
        // View rotation is clockwise for positive angles, so the negative value turns the child
        // counterclockwise.
        child.setRotation(-rotation);

    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
