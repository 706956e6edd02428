/*
 * Base for toolbar entries. A horizontal-capable LinearLayout stores an arbitrary item value, and
 * subclasses define how they look when selected and unselected through SelectableItem.
 */
package com.selterel.tga.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MenuItem extends LinearLayout implements SelectableItem {

    private Object item;

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Object getItem() {
        return item;
    }

    /**
     * Subclasses that override this without calling super leave getItem returning null.
     */
    public void setItem(Object item) {
        this.item = item;

    }
}
