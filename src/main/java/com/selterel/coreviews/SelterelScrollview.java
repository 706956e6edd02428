/*
 * A ScrollView that passes each change of scroll position, new and old, to one optional listener
 * once the platform has handled it.
 */
package com.selterel.coreviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SelterelScrollview extends ScrollView {

    public SelterelScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelterelScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener sees the
        // change; scrolling down 40 px from the top passes t=40 and oldt=0.
        super.onScrollChanged(l, t, oldl, oldt);
        // 调用监听接口回调
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    /**
     * Holds at most one listener; setting a new one replaces it, and null turns the callback off.
     */
    OnScrollChangedListener scrollListener;

    /**
     * 滚动监听接口类，用来实现在滚动时处理事件<br>
     * 在子类中实现接口{@link OnScrollChangedListener}，重写其中的方法，
     * 即为实现了监听
     */
    public interface OnScrollChangedListener {
        /**
         *
         * 描述：ScrollView滚动的瞬间，实现此方法来做一些事情
         *
         * @param l
         *            滚动后的水平拉伸
         * @param t
         *            滚动后的垂直拉伸
         * @param oldl
         *            滚动前的水平拉伸
         * @param oldt
         *            滚动前的垂直拉伸
         *
         */
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    /**
     *
     * 描述：设置滚动接口<br>
     *
     * @param listener
     *            滚动接口，用来监听的
     *
     */
    public void setScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }
}
