package com.selterel.tga.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Heights are added only for the first item of each row.
 */
public class BaseGridLayoutManager extends GridLayoutManager {


    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void a(RecyclerView.m recycler, RecyclerView.q state, int widthSpec, int heightSpec) {
        int height = 0;
        int tempHeightByRow = 0;
        int additionHeight = 0;
        int itemCount = I();
        for(int i = 0; i < itemCount; i++){
            View view = recycler.c(i);
            a(view,widthSpec,heightSpec);
            // only the first item of each row adds to the total height
            if (i % c() == 0){
                tempHeightByRow = view.getMeasuredHeight();
                additionHeight = view.getPaddingTop() + view.getPaddingBottom();
                height += tempHeightByRow;
            }
        }
        // Measured heights already include padding. Example: two counted items measured at 100
        // px, with 5 px top and bottom padding inside that, are reported as 200.
        g(View.MeasureSpec.getSize(widthSpec), height);
    }

}
