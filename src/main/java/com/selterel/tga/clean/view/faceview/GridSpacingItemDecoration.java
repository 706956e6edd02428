/*
 * Sets item gaps for a RecyclerView: every item gets the full spacing below it and half the
 * spacing on each side, except that the item at adapter position 0 has no left gap and the one at
 * position columns - 1 has no right gap. With spacing 4, two neighbouring items each give 2, which
 * makes a 4-pixel gap.
 */
package com.selterel.tga.clean.view.faceview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * desction: 添加垂直水平间距，默认第一列和最后一列没有间距
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing; // 间距
    private final int columns; // 条目数

    public GridSpacingItemDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;

        // Compares the adapter position itself, not a column index computed from it.
        if (parent.getChildAdapterPosition(view) == columns - 1) {
            outRect.right = 0;
        } else {
            outRect.right = spacing / 2;
        }

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing / 2;
        }
    }
}
