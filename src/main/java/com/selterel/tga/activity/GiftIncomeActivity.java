/*
 * Shows gift income in two swipeable pages, this week and this month, with a ScrollTab bound to
 * the ViewPager for the tab headers. The inner adapter builds a WeekIncomeFragment for page 0 and
 * a MonthIncomeFragment for any other page, and records each one by position.
 */
package com.selterel.tga.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

import com.selterel.tga.R;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.fragment.MonthIncomeFragment;
import com.selterel.tga.fragment.WeekIncomeFragment;
import com.selterel.tga.view.scrolltab.ScrollTab;
import com.selterel.tga.view.scrolltab.ScrollTabHolder;

public class GiftIncomeActivity extends BaseActivity {

    private ScrollTab scrollTab;

    private ViewPager viewPager;

    private PagerAdapter pagerAdapter;

    @Override
    public void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_income);
        setTitleText("礼物收益");
        initViews();
    }

    private void initViews() {
        scrollTab = (ScrollTab) findViewById(R.id.income_tab);
        viewPager = (ViewPager) findViewById(R.id.income_view_pager);
        // With only two pages, a limit of one keeps both pages alive.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        scrollTab.setViewPager(viewPager);
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {

        private final String[] titles = {
                "本周", "本月"
        };

        /**
         * Fragments created by getItem, keyed by page position; a page built again replaces its
         * earlier entry.
         */
        private SparseArrayCompat<ScrollTabHolder> fragments;

        private ScrollTabHolder tabHolder;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new SparseArrayCompat<ScrollTabHolder>();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Both page classes report POSITION_NONE, so on notifyDataSetChanged the pager
            // destroys and rebuilds them instead of keeping the existing instances.
            if (object.getClass().getName().equals(WeekIncomeFragment.class.getName()) || object.getClass().getName().equals(MonthIncomeFragment.class.getName()))
                return POSITION_NONE;
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            // Any position other than 0 builds the monthly page; the scroll holder is attached
            // only when one has been set.
            if (position == 0) {
                WeekIncomeFragment weekIncomeFragment = WeekIncomeFragment.newInstance(position);
                f = weekIncomeFragment;
                fragments.put(position, weekIncomeFragment);
                if (tabHolder != null)
                    weekIncomeFragment.setScrollTabHolder(tabHolder);
            } else {
                MonthIncomeFragment monthIncomeFragment = MonthIncomeFragment.newInstance(position);
                f = monthIncomeFragment;
                fragments.put(position, monthIncomeFragment);
                if (tabHolder != null)
                    monthIncomeFragment.setScrollTabHolder(tabHolder);
            }
            return f;
        }

        @Override
        public int getCount() {
            // The count comes from titles, so getPageTitle's indexing stays in range for every
            // page the pager requests.
            return titles.length;
        }
    }
}
