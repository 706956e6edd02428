/*
 * ViewPager whose user swiping can be switched off while programmatic page changes keep working.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {


    /**
     * When true, both touch hooks return false, so the pager neither takes touches from its
     * children nor scrolls in response to them.
     */
    private boolean scrollLocked = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean flag) {
        this.scrollLocked = flag;
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollLocked ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollLocked ? false : super.onInterceptTouchEvent(ev);
    }

    /**
     * Not affected by scrollLocked, so code can still change pages while swiping is off.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
