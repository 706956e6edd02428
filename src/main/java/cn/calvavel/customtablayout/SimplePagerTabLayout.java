/*
 * A horizontally scrolling row of tabs held in one LinearLayout, with a coloured bar drawn under
 * the selected tab. setViewPager builds the tab views from the adapter, hands them to setTabs and
 * listens for page changes. Every path ends in select: a swipe, a tap or setCurrentItem. select
 * stores currentItem, recolours the tabs through updateTabs and scrolls the chosen tab to the
 * middle. Subclasses reuse textTab, setTabs and onTabTapped to supply tabs without a pager.
 */
package cn.calvavel.customtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.utils.span.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable strip of tabs with a line under the selected one. Bound to a ViewPager it shows one
 * tab per page (the adapter's own tab views when it is a {@link CustomTabProvider}, else its page
 * titles), follows the pager, and turns the pager when a tab is tapped.
 */
public class SimplePagerTabLayout extends HorizontalScrollView {

    protected final LinearLayout tabsContainer;
    protected final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int indicatorHeight;
    protected ViewPager viewPager;
    protected int currentItem;
    protected int textColor = 0xff999999;
    protected int checkedTextColor = 0xff333333;

    public SimplePagerTabLayout(Context context) {
        this(context, null);
    }

    public SimplePagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets a short row of tabs stretch to the full width instead of hugging the left edge.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A scroll view skips onDraw by default; without this the indicator bar would never be
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The bar height is 2dp, converted to pixels once, when the view is built.
        indicatorHeight = DensityUtil.dp2px(context, 2);
        indicatorPaint.setColor(0xffff7e00);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        List<View> tabs = new ArrayList<>();
        // A pager without an adapter gives no tabs, but the page-change listener is still added.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (adapter instanceof CustomTabProvider) {
                tabs.add(((CustomTabProvider) adapter).createTabView(i, tabsContainer));
            } else {
                // A null page title becomes an empty tab rather than failing.
                CharSequence title = adapter.getPageTitle(i);
                tabs.add(textTab(title == null ? "" : title.toString()));
            }
        }
        setTabs(tabs);
        // Swipes in the pager move the selection here through this listener.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Selects the pager's current page now, because the listener only fires on later changes.
        select(pager.getCurrentItem());
    }

    protected TextView textTab(String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setSingleLine(true);
        int padding = DensityUtil.dp2px(getContext(), 12);
        tab.setPadding(padding, 0, padding, 0);
        return tab;
    }

    protected void setTabs(List<View> tabs) {
        // The given list replaces the old tabs completely.
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // A per-iteration copy of the index, so each click listener reports its own position.
            final int position = i;
            View tab = tabs.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabTapped(position);
                }
            });
            tabsContainer.addView(tab, tabLayoutParams());
        }
        // Keeps the selection inside the new range: currentItem 5 with 3 tabs becomes 2, and with
        // no tabs it becomes 0.
        currentItem = Math.min(currentItem, Math.max(0, tabs.size() - 1));
        updateTabs();
    }

    protected LinearLayout.LayoutParams tabLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The tap turns the pager, whose listener then repeats the same selection, and also selects
     * directly so a strip without a pager still responds.
     */
    protected void onTabTapped(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        select(position);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public void setCurrentItem(int position) {
        // The pager is moved only when it shows another page; select runs either way, so a strip
        // without a pager still follows.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        select(position);
    }

    protected void select(int position) {
        // Out-of-range positions are ignored, and so is every position on an empty strip.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        currentItem = position;
        updateTabs();
        final View tab = tabsContainer.getChildAt(position);
        // Posted so the scroll reads the tab's laid-out left edge and width, which may still be
        // zero right after setTabs.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab. Example: strip width 400 and a tab at left 500 with width 100
                // give scroll x 500 - 150 = 350.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    protected void updateTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Custom tab views see the selection only through their selected state; TextView tabs
            // are also recoloured.
            tab.setSelected(i == currentItem);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == currentItem ? checkedTextColor : textColor);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A transparent colour means no bar, and with no tabs there is no child to place the bar
        // under.
        if (getTabCount() == 0 || indicatorPaint.getColor() == Color.TRANSPARENT) {
            return;
        }
        // The bar spans the selected tab's left and right edges and fills the bottom
        // indicatorHeight pixels.
        View tab = tabsContainer.getChildAt(currentItem);
        canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
    }
}
