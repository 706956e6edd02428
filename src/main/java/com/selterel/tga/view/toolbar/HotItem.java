/*
 * A menu item with no visual reaction to selection. Both selection callbacks are empty, and the
 * item value is stored by the inherited setItem.
 */
package com.selterel.tga.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;

public class HotItem extends MenuItem {


    public HotItem(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public HotItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onUnselected(int position) {

    }
}
