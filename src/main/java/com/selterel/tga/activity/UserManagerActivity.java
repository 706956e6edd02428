/*
 * Shows two muted-user lists in a ViewPager linked to a ScrollTab header. Position 0 is a
 * DayEstoppelFragment and position 1 a ForceEstoppelFragment, created on demand by a
 * FragmentStatePagerAdapter whose page count and titles come from a fixed two-entry array.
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
import com.selterel.tga.fragment.DayEstoppelFragment;
import com.selterel.tga.fragment.ForceEstoppelFragment;
import com.selterel.tga.view.scrolltab.ScrollTab;
import com.selterel.tga.view.scrolltab.ScrollTabHolder;
import com.selterel.tga.view.scrolltab.TabHolderListFragment;

public class UserManagerActivity extends BaseActivity {

    private ScrollTab scrollTab;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_user_manager);
        setTitleText("禁言管理");
        initTabs();
    }

    private void initTabs() {
        scrollTab = (ScrollTab)findViewById(R.id.user_tab);
        viewPager = (ViewPager)findViewById(R.id.user_view_pager);
        // A limit of 1 keeps one page on each side of the current one alive, so with two pages
        // both stay attached.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        scrollTab.setViewPager(viewPager);
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {

        private final String[] tabTitles = {"禁言一天", "永久禁言"};

        /**
         * Passed to each new fragment in getItem, but only when it is non-null.
         */
        private ScrollTabHolder currentTab;
        /**
         * Keyed by position. Every getItem call overwrites the entry for that position with the
         * newly built fragment.
         */
        private SparseArrayCompat<ScrollTabHolder> fragmentCache = new SparseArrayCompat<>();
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            if (object.getClass().getName().equals(DayEstoppelFragment.class.getName())
                    || object.getClass().getName().equals(ForceEstoppelFragment.class.getName())){
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public Fragment getItem(int position) {
            TabHolderListFragment fragment;
            if (position == 0){
                DayEstoppelFragment mfragment = DayEstoppelFragment.newInstance(position);
                fragment = mfragment;
                fragmentCache.put(position, fragment);
                if (currentTab != null) {
                    mfragment.setScrollTabHolder(currentTab);
                }
            }else{
                ForceEstoppelFragment mfragment = ForceEstoppelFragment.newInstance(position);
                fragment = mfragment;
                fragmentCache.put(position, fragment);
                if (currentTab != null) {
                    mfragment.setScrollTabHolder(currentTab);
                }
            }

            return fragment;
        }


        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }
}
