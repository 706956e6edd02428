/*
 * A menu item that shows only a small indeterminate ProgressBar and ignores the item value it is
 * given.
 */
package com.selterel.tga.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadItem extends MenuItem {

    private ProgressBar progressBar;

    public LoadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LoadItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void setItem(Object item) {
    }

    @Override
    public void onUnselected(int position) {

    }
}
