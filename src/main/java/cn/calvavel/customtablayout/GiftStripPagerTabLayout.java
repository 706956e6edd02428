/*
 * Builds a strip's tabs from a plain list of names and keeps a Tab for each one, so a tap can be
 * reported with its name and position. It also offers colour setters for the indicator, the
 * background and the tab text. Run setData first: taps and setVisibilityByDataAndPortrait both
 * read the tabs list it fills.
 */
package cn.calvavel.customtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip of the gift panel: its tabs come from a list of names rather than a ViewPager, a
 * tapped tab is reported to the OnTabClickListener, and the colours follow the panel's skin.
 */
public class GiftStripPagerTabLayout extends StripPagerTabLayout {

    public interface OnTabClickListener {
        void onTabClick(Tab tab, int position);
    }

    private OnTabClickListener tabClickListener;
    /**
     * Matches the tab views index by index: entry i is the Tab for the view at position i, so
     * onTabTapped can look it up by position.
     */
    private final List<Tab> tabs = new ArrayList<>();

    public GiftStripPagerTabLayout(Context context) {
        super(context);
    }

    public GiftStripPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * One tab per name, in order.
     */
    public void setData(List<String> names) {
        tabs.clear();
        List<View> views = new ArrayList<>();
        // A null list leaves the strip empty, and setTabs still removes the old views.
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                tabs.add(new Tab(names.get(i), i));
                views.add(textTab(names.get(i)));
            }
        }
        setTabs(views);
    }

    @Override
    protected void onTabTapped(int position) {
        // The base class turns the pager if one is bound and selects the tab before the listener
        // is told.
        super.onTabTapped(position);
        if (tabClickListener != null && position < tabs.size()) {
            tabClickListener.onTabClick(tabs.get(position), position);
        }
    }

    /**
     * Shows the strip with the given visibility when it has tabs; without tabs it stays gone.
     */
    public void setVisibilityByDataAndPortrait(int visibility) {
        // Example: with an empty tab list this gives GONE even when VISIBLE is passed in.
        setVisibility(tabs.isEmpty() ? GONE : visibility);
    }

    /**
     * Colour of the line under the selected tab.
     */
    public void setTabCheckedColor(int color) {
        indicatorPaint.setColor(color);
        // The indicator is painted in onDraw, so the view must redraw for the new colour to show.
        invalidate();
    }

    /**
     * Background colour of the strip.
     */
    public void setTabBackground(int color) {
        setBackgroundColor(color);
    }

    public void setTabTextColors(int normal, int checked) {
        this.textColor = normal;
        this.checkedTextColor = checked;
        // updateTabs recolours every TextView tab at once; without it the new colours would only
        // appear at the next selection.
        updateTabs();
    }
}
