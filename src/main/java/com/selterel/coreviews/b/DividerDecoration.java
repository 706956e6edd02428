/*
 * Draws a solid colored bar under each visible RecyclerView child and reserves room for it beneath
 * every item. The constructor runs spacing and height through DensityUtil.dpToPx once, and drawing
 * uses those results directly. getItemOffsets adds the height as a bottom offset, which pushes the
 * following items down. onDraw then paints a rectangle in that gap for every laid-out child, inset
 * from the padding by the spacing values.
 */
package com.selterel.coreviews.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.coreviews.DensityUtil;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int leftSpacing = 0;
    private int rightSpacing = 0;
    private int dividerHeight = 2;

    private Drawable divider;
    private Paint paint;


    public DividerDecoration(Context context,int leftSpacing, int rightSpacing, float dividerHeight,int dividerColor) {

        this.leftSpacing = DensityUtil.dpToPx(context,leftSpacing);
        this.rightSpacing = DensityUtil.dpToPx(context,rightSpacing);
        this.dividerHeight = DensityUtil.dpToPx(context,dividerHeight);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Every item, the last one included, gets a bottom gap exactly dividerHeight tall and no
        // other offset; whatever the super call set is overwritten.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        drawDividers(canvas, parent);
    }

    /**
     * 绘制分割线
     *
     * @param c
     * @param parent
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The right edge is the measured width minus the right padding, so bars stay inside the
        // padded area.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts right below the child's bottom margin, inside the reserved gap; e.g.
            // child bottom 300, margin 0 and height 4 give a bar from 300 to 304.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (paint != null) {
                // Horizontal extent, e.g. left padding 10, width 400, right padding 10 and
                // spacings 16 and 8 give a bar from 26 to 382.
                int realLeftSpacing = leftSpacing + left;
                int realRightSpacing = right - rightSpacing;
                c.drawRect(realLeftSpacing,top,realRightSpacing,bottom,paint);
            } else if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
