/*
 * Serves a fixed list of fragments and a parallel list of tab titles to a ViewPager, holding both
 * lists by reference.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import javax.inject.Inject;

public class ContributeListPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    @Inject
    public ContributeListPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed like fragments, so a titles list shorter than the fragments list
        // throws here.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments list alone.
        return fragments.size();
    }
}
