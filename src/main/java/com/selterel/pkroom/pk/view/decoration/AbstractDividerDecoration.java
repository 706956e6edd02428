/*
 * Base RecyclerView item decoration that draws up to four solid dividers around each item, one per
 * side, as a subclass configures per adapter position. getItemOffsets reserves space outside each
 * item for every enabled side. onDraw then paints a rectangle of the divider color into that
 * space, just outside the item's margins. Width, start and end values from each DividerStyle pass
 * through DensityUtil.dpToPx on every call. A single Paint is reused, and its color is reset
 * before every rectangle.
 */
package com.selterel.pkroom.pk.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.utils.span.DensityUtil;

public abstract class AbstractDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private Context context;

    public AbstractDividerDecoration(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns the divider layout for the item at the given layout position. Returning null draws
     * nothing for that item and reserves no space. It is called from both getItemOffsets and
     * onDraw, so it should give the same answer for a position each time.
     */
    @Nullable
    public abstract DividerConfig getDividerConfig(int position);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited, so dividers are drawn
        // for on-screen items only.
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            DividerConfig dividerConfig = getDividerConfig(position);
            if (dividerConfig == null) {
                continue;
            }
            if (dividerConfig.getLeft().isEnabled()) {
                int dividerWidth = DensityUtil.dpToPx(context, dividerConfig.getLeft().getWidth());
                int startPadding = DensityUtil.dpToPx(context, dividerConfig.getLeft().getStart());
                int endPadding = DensityUtil.dpToPx(context, dividerConfig.getLeft().getEnd());
                drawLeftDivider(childView, c, parent, dividerConfig.getLeft().getColor(),
                        dividerWidth, startPadding, endPadding);
            }
            if (dividerConfig.getTop().isEnabled()) {
                int dividerWidth = DensityUtil.dpToPx(context, dividerConfig.getTop().getWidth());
                int startPadding = DensityUtil.dpToPx(context, dividerConfig.getTop().getStart());
                int endPadding = DensityUtil.dpToPx(context, dividerConfig.getTop().getEnd());
                drawTopDivider(childView, c, parent, dividerConfig.top.getColor(),
                        dividerWidth, startPadding, endPadding);
            }
            if (dividerConfig.getRight().isEnabled()) {
                int dividerWidth = DensityUtil.dpToPx(context, dividerConfig.getRight().getWidth());
                int startPadding = DensityUtil.dpToPx(context, dividerConfig.getRight().getStart());
                int endPadding = DensityUtil.dpToPx(context, dividerConfig.getRight().getEnd());
                drawRightDivider(childView, c, parent, dividerConfig.getRight().getColor(),
                        dividerWidth, startPadding, endPadding);
            }
            if (dividerConfig.getBottom().isEnabled()) {
                int dividerWidth = DensityUtil.dpToPx(context, dividerConfig.getBottom().getWidth());
                int startPadding = DensityUtil.dpToPx(context, dividerConfig.getBottom().getStart());
                int endPadding = DensityUtil.dpToPx(context, dividerConfig.getBottom().getEnd());
                drawBottomDivider(childView, c, parent, dividerConfig.getBottom().getColor(),
                        dividerWidth, startPadding, endPadding);
            }
        }
    }

    /**
     * All four draw methods share these padding rules. A start padding of zero or less pushes the
     * divider's start past the item edge by its width, and an end padding of zero or less does the
     * same at the far end, so dividers on perpendicular sides overlap at the corners. Positive
     * paddings inset the divider from each end. Example: child left 100, right 300, no margins,
     * width 2. Paddings of 0 and 0 give x 98 to 302; paddings of 16 and 8 give 116 to 292.
     */
    private void drawBottomDivider(View child, Canvas canvas, RecyclerView parent,
                                   @ColorInt int color, int width, int startPadding, int endPadding) {
        if (startPadding <= 0) {
            startPadding = -width;
        }
        if (endPadding <= 0) {
            endPadding = width;
        } else {
            endPadding = -endPadding;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin + startPadding;
        int right = child.getRight() + params.rightMargin + endPadding;
        // The bottom divider starts just below the child's bottom margin and is width pixels tall,
        // filling the space reserved by getItemOffsets.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + width;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawTopDivider(View child, Canvas canvas, RecyclerView parent,
                                @ColorInt int color, int width, int startPadding, int endPadding) {
        if (startPadding <= 0) {
            startPadding = -width;
        }
        if (endPadding <= 0) {
            endPadding = width;
        } else {
            endPadding = -endPadding;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin + startPadding;
        int right = child.getRight() + params.rightMargin + endPadding;
        int top = child.getTop() - params.topMargin;
        // The top divider grows upward from the outer edge of the top margin, so bottom here is
        // the smaller coordinate and the two are swapped in drawRect.
        int bottom = top - width;
        paint.setColor(color);
        canvas.drawRect(left, bottom, right, top, paint);
    }

    private void drawLeftDivider(View child, Canvas canvas, RecyclerView parent,
                                 @ColorInt int color, int width, int startPadding, int endPadding) {
        if (startPadding <= 0) {
            startPadding = -width;
        }
        if (endPadding <= 0) {
            endPadding = width;
        } else {
            endPadding = -endPadding;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // For vertical dividers, start and end apply along y: start at the top, end at the bottom.
        int top = child.getTop() - params.topMargin + startPadding;
        int bottom = child.getBottom() + params.bottomMargin + endPadding;
        // The left divider ends at the outer edge of the left margin and extends width pixels to
        // the left of it.
        int right = child.getLeft() - params.leftMargin;
        int left = right - width;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawRightDivider(View child, Canvas canvas, RecyclerView parent,
                                  @ColorInt int color, int width, int startPadding, int endPadding) {
        if (startPadding <= 0) {
            startPadding = -width;
        }
        if (endPadding <= 0) {
            endPadding = width;
        } else {
            endPadding = -endPadding;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin + startPadding;
        int bottom = child.getBottom() + params.bottomMargin + endPadding;
        // The right divider begins at the outer edge of the right margin and extends width pixels
        // to the right.
        int left = child.getRight() + params.rightMargin;
        int right = left + width;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        DividerConfig dividerConfig = getDividerConfig(position);
        if (dividerConfig == null) {
            // A missing config is replaced with the builder's defaults, which disable all four
            // sides, so the item gets zero offsets.
            dividerConfig = new DividerBuilder().build();
        }
        // Each enabled side reserves exactly its converted width, matching the thickness onDraw
        // paints on that side. Paddings do not change the reserved space.
        outRect.set(dividerConfig.getLeft().isEnabled() ? DensityUtil.dpToPx(context, dividerConfig.getLeft().getWidth()) : 0,
                dividerConfig.getTop().isEnabled() ? DensityUtil.dpToPx(context, dividerConfig.getTop().getWidth()) : 0,
                dividerConfig.getRight().isEnabled() ? DensityUtil.dpToPx(context, dividerConfig.getRight().getWidth()) : 0,
                dividerConfig.getBottom().isEnabled() ? DensityUtil.dpToPx(context, dividerConfig.getBottom().getWidth()) : 0);
    }

}
