/*
 * A tab-style menu item inflated from R.layout.tool_tab. It shows its item's text, and uses white
 * text on an orange shape when selected and black text on transparency otherwise.
 */
package com.selterel.tga.view.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.tga.R;

public class TabItem extends MenuItem {

    private TextView titleView;
    private LinearLayout backgroundView;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must contain views with ids text1 and background, or the lookups below return
        // null and later calls fail.
        LayoutInflater.from(context).inflate(R.layout.tool_tab, this);
        titleView = (TextView) findViewById(android.R.id.text1);
        backgroundView = (LinearLayout) findViewById(android.R.id.background);

    }

    @Override
    public void setItem(Object item) {
        titleView.setText(item.toString());
    }

    @Override
    public void onClick(int position) {
        titleView.setTextColor(Color.WHITE);
        backgroundView.setBackground(getResources().getDrawable(R.drawable.shape_tab_orange));

    }

    @Override
    public void onUnselected(int position) {
        titleView.setTextColor(Color.BLACK);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);

    }
}
