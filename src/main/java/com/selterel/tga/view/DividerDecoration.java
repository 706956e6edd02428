/*
 * Draws solid divider bars between RecyclerView rows, and customDraw picks the mode. In one mode
 * the bars are drawn over the items; in the other they are drawn beneath them, with matching
 * bottom offsets reserved. Offsets and margins are kept in dp and converted to pixels with the
 * current display metrics on each draw or offset request. Both modes use the same drawDividers
 * routine; only the draw pass changes, along with whether getItemOffsets reserves space.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 列表间的分割线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * When true, dividers are drawn in onDrawOver and items get no offsets. When false, they are
     * drawn in onDraw and each item reserves bottom space.
     */
    private boolean customDraw = true;
    private Paint dividerPaint = new Paint();
    private float firstItemOffset;
    private float itemOffset;
    private float leftMargin;
    private float rightMargin;

    public void setCustomDraw(boolean customDraw) {
        this.customDraw = customDraw;
    }

    /**
     * color must be a string that Color.parseColor accepts, or it throws IllegalArgumentException.
     * firstItemOffset and itemOffset are divider thicknesses in dp, and the margins inset the bar
     * from the list's left and right padding.
     */
    public DividerDecoration(String color, float firstItemOffset, float itemOffset, float leftMargin, float rightMargin) {
        dividerPaint.setColor(Color.parseColor(color));
        dividerPaint.setAntiAlias(true);
        this.firstItemOffset = firstItemOffset;
        this.itemOffset = itemOffset;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public DividerDecoration() {
        // The defaults give a 0.5 dp bar with no side margins. Because dpToPx truncates, that
        // becomes 0 px at density 1.0 and 1 px at density 3.0, since 1.5 is cut to 1.
        this("#e8e9ed", 0.5f, 0.5f, 0, 0);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!customDraw) {
            super.onDrawOver(c, parent, state);
        } else {
            drawDividers(c, parent);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!customDraw) {
            drawDividers(c, parent);
        } else {
            super.onDraw(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (customDraw) {
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            Context context = parent.getContext();
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Uses the adapter position, so only the adapter's first item gets firstItemOffset.
            // Only the bottom edge is set; the other sides are left untouched.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.bottom = dpToPx(dm, firstItemOffset);
            } else {
                outRect.bottom = dpToPx(dm, itemOffset);
            }
        }
    }

    /**
     * 绘制分割线
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }

        int left;
        int right;
        int top;
        int bottom;

        Context context = parent.getContext();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int firstDividerOffset = dpToPx(dm, leftMargin);
        left = parent.getPaddingLeft() + firstDividerOffset;
        right = parent.getWidth() - parent.getPaddingRight() - dpToPx(dm, rightMargin);
        int itemOffsetPx = dpToPx(dm, itemOffset);
        int firstItemOffsetPx = dpToPx(dm, firstItemOffset);
        // Stops one short of the last visible child, so no bar is drawn below it. Here i == 0
        // means the first visible child, which is not necessarily adapter position 0.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // getY includes translation, so the bars follow items that are being animated.
            top = (int) ViewCompat.getY(child) + child.getHeight();
            bottom = (i == 0) ? top + firstItemOffsetPx : top + itemOffsetPx;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    // private helpers

    private int dpToPx(DisplayMetrics dm, float dpValue) {
        // The cast truncates toward zero rather than rounding.
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }
}
