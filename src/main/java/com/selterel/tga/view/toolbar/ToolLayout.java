/*
 * A centred horizontal row that handles clicks on its items. It turns each click into a position,
 * selects that position across the holder's items, and reports it to a listener. Selection is
 * exclusive: one index gets onClick and every other item gets onUnselected.
 */
package com.selterel.tga.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ToolLayout extends LinearLayout implements View.OnClickListener {

    private MenuItemHolder itemHolder;
    private OnFootClickListener footListener;

    private String tag = getClass().getName();

    public ToolLayout(Context context) {
        super(context);
        initView(context);
    }

    public ToolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when a listener is set, and the clicked view's id serves as the
        // position.
        if (footListener != null) {
            int position = v.getId();
            selectItem(position);

            footListener.onFootClick(this, itemHolder, position);
        }
    }

    public void selectItem(int index) {

        List<MenuItem> items = itemHolder.getItems();
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            if (i == index) {
                item.onClick(i);
            } else {
                item.onUnselected(i);
            }
        }
    }

    public void setOnFootClickListener(OnFootClickListener footListener) {
        this.footListener = footListener;

    }

    public interface OnFootClickListener {
        void onFootClick(ToolLayout layout, MenuItemHolder itemHolder, int index);
    }
}
