/*
 * Shows the tab strip for a pager's titles and keeps one extra page listener on that pager.
 * setViewPager attaches a listener that was set earlier, and setOnPageChangeListener swaps the old
 * listener for the new one on a pager already attached.
 */
package com.selterel.tga.view.scrolltab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

/**
 * The tab strip of a ViewPager's page titles, with a page listener of the owner's that follows the
 * pager whether it was set before or after the pager.
 */
public class ScrollTab extends SimplePagerTabLayout {
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ScrollTab(Context context) {
        super(context);
    }

    public ScrollTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        if (pageChangeListener != null) {
            pager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // viewPager is the inherited field for the pager given to setViewPager; without a pager,
        // the listener is only stored for a later setViewPager.
        if (viewPager != null) {
            // The previous listener is removed first so the two do not both fire on each page
            // change.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            viewPager.addOnPageChangeListener(listener);
        }
        this.pageChangeListener = listener;
    }
}
