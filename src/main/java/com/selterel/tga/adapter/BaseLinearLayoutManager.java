/*
 * Measures a linear list's content size up front by measuring every child. The override of a(...)
 * walks the positions below I() and calls measureChild for each one. measureChild takes the view
 * from recycler.c, measures it, and writes its width and height, margins included, into the shared
 * childSizes array. When h() equals HORIZONTAL, the widths are summed and the height comes from
 * the first child; otherwise the heights are summed and the width comes from the first child. The
 * resulting height goes to g, unless heightSpec is EXACTLY.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BaseLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch output reused for every child: index 0 holds width and index 1 holds height. When
     * measureChild throws or finds no child, the values from the previous position stay and are
     * accumulated again.
     */
    private int[] childSizes = new int[2];

    public BaseLinearLayoutManager(Context context) {
        super(context);
    }

    public BaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public BaseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void a(RecyclerView.m recycler, RecyclerView.q state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;


        for (int i = 0; i < I(); i++) {
            try {
                // The child's height spec is built as UNSPECIFIED, so the child picks its own
                // height; under that mode the size argument i sets no limit.
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (h() == HORIZONTAL) {
                width += childSizes[0];
                if (i == 0) {
                    height = childSizes[1];
                }
            } else {
                height += childSizes[1];
                if (i == 0)
                    width = childSizes[0];
            }
        }

        //Finally, we are setting the measurements
        switch (heightMode) {
            // Only EXACTLY replaces the summed height; AT_MOST and UNSPECIFIED keep the sum. For
            // example, three vertical children of 40 px under AT_MOST 100 report 120.
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        g(widthSpec, height);
    }


    /**
     * Measures the child at position with widthSpec as given. Its height spec comes from
     * getChildMeasureSpec, which subtracts E() plus G() from heightSpec and applies the child's
     * own layout height.
     */
    private void measureChild(RecyclerView.m recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        View child = recycler.c(position);
        if (null != child) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

            int verticalInsets = E() + G();
            //Margins of the view
            int hMargin = p.leftMargin + p.rightMargin;
            // Starts from the bottom margin only; the top margin is added after measuring, so
            // dimensions[1] ends as measured height + top + bottom.
            int vMargin = p.bottomMargin;

            //Measure the individual child
            child.measure(widthSpec, ViewGroup.getChildMeasureSpec(heightSpec, verticalInsets, p.height));

            //Measured width and height of the child, margins included
            dimensions[0] = child.getMeasuredWidth() + hMargin;
            dimensions[1] = child.getMeasuredHeight() + vMargin;

            dimensions[1] += p.topMargin;

            // Hands the child to recycler.a once its sizes have been copied out.
            recycler.a(child);
        }
    }


    @Override
    public void c(RecyclerView.m recycler, RecyclerView.q state) {
        // Only delegates to the superclass.
        super.c(recycler, state);
    }

}
