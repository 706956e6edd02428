/*
 * Extends the scrolling tab strip so that a chosen number of tabs split the measured width evenly;
 * any further tabs lie past the edge and scroll in. The widths are written into each tab's layout
 * params in onMeasure, before the base measure runs.
 */
package cn.calvavel.customtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A tab strip whose tabs share the width: setVisibleTabCount(n) makes n tabs fill it (more scroll).
 */
public class StripPagerTabLayout extends SimplePagerTabLayout {

    /**
     * 0 turns even sizing off, so tabs keep their own widths.
     */
    private int visibleTabCount;

    public StripPagerTabLayout(Context context) {
        super(context);
    }

    public StripPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleTabCount(int count) {
        // Negative counts become 0, which turns even sizing off.
        this.visibleTabCount = Math.max(0, count);
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes every tab's share, so another measure pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (visibleTabCount > 0 && width > 0) {
            // Integer division: a width of 1000 over 3 tabs gives 333 each, leaving 1 pixel
            // unused.
            int tabWidth = width / visibleTabCount;
            for (int i = 0; i < getTabCount(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
                lp.width = tabWidth;
            }
        }
        // Measured after the widths are set, so the container picks up the new tab sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected LinearLayout.LayoutParams tabLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
