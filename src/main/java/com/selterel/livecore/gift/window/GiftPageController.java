/*
 * Connects a horizontal RecyclerViewPager, a tab strip and a page indicator for a paged gift grid,
 * and leaves the tab and page reactions to subclasses. Page changes update currentPage on every
 * change. They reach onPageSelected only once both setTabLayout and setIndicator have been called.
 * Tab clicks go to onTabClicked. Grid sizes per orientation and the theme are stored here for
 * subclasses to read.
 */
package com.selterel.livecore.gift.window;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;
import cn.calvavel.customtablayout.Tab;

import com.selterel.livecore.R;
import com.selterel.livecore.gift.giftlist.GiftGridAdapter;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.livecore.gift.recyclerviewpager.RecyclerViewPager;
import com.selterel.utils.span.LogUtil;

public abstract class GiftPageController {
    protected int currentPage = 0;
    protected Context context;
    protected GiftGridAdapter.GenericDescribeListener giftListener;

    protected GiftStripPagerTabLayout tabLayout;
    protected PageIndicatorView indicator;

    protected GiftWindowTheme theme;

    public GiftPageController(Context context) {
        this.context = context;
    }

    public void setGiftListener(GiftGridAdapter.GenericDescribeListener giftListener) {
        this.giftListener = giftListener;
    }

    public void setTheme(GiftWindowTheme windowParam) {
        this.theme = windowParam;
    }

    protected RecyclerViewPager pager;

    public void setIndicator(PageIndicatorView pageIndicatorView) {
        // The indicator's dot drawables are set as soon as it is attached, before the controller
        // stores it.
        pageIndicatorView.setDotDrawables(R.drawable.shape_dot_orange, R.drawable.shape_dot_gray);
        this.indicator = pageIndicatorView;
    }

    public void setTabLayout(GiftStripPagerTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.setOnTabClickListener(new GiftStripPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(Tab tab, int position) {
                onTabClicked(tab, position);
            }
        });
    }


    public abstract void onTabClicked(Tab tab, int position);


    protected int[] portraitGridSize;
    protected int[] landscapeGridSize;

    public void setGridSizes(int[] portraitGridSize, int[] landscapeGridSize) {
        this.portraitGridSize = portraitGridSize;
        this.landscapeGridSize = landscapeGridSize;
    }

    /**
     * @return current
     */
    public int getCurrentPage() {
        // The log line reads the pager, so setPager must have been called before this method.
        LogUtil.debug("getCurPageIndex: " + currentPage + "  ---getCurrentPosition: " + pager.getCurrentPosition());
        return currentPage;
    }


    public int[] getGridSize(boolean portrait) {
        // The stored array is returned, not a copy, so changing it changes what later calls
        // return.
        int[] size = portrait ? portraitGridSize : landscapeGridSize;
        if (size == null) {
            size = new int[]{4, 2};//主要防止空指针
        }
        return size;
    }

    public RecyclerViewPager setPager(RecyclerViewPager pager) {
        this.pager = pager;
        // The layout manager scrolls horizontally and is not reversed, so pages run left to right.
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pager.setHasFixedSize(true);
        pager.setLongClickable(true);
        pager.setInertia(true);
        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                // Negative positions are clamped, so oldPosition 2 and newPosition -1 leave
                // currentPage at 0.
                currentPage = newPosition > 0 ? newPosition : 0;
                if (tabLayout != null && indicator != null) {
                    onPageSelected(oldPosition, newPosition);
                }
            }
        });

        // Posting delays the change until the pager's queued UI work runs, so adapter animations
        // are switched on after this setup call returns.
        pager.post(new Runnable() {
            @Override
            public void run() {
                GiftGridAdapter.setAnimationsEnabled(true);
            }
        });
        // The same pager is returned, so the call can be chained.
        return pager;
    }


    public abstract void onPageSelected(int oldPostition, int newPosition);
}
