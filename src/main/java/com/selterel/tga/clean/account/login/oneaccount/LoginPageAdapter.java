/*
 * Feeds a view pager from two lists supplied by the caller: fragments gives the page count and the
 * page at each position, and titles gives the tab label at the same position.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selterel.tga.clean.base.fragment.BaseFragment;

import java.util.List;

public class LoginPageAdapter extends FragmentStatePagerAdapter{
    private List<BaseFragment> fragments;
    private List<String> titles;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public LoginPageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles=titles;
    }

    public BaseFragment getFragment(int i){
        // Returns null instead of throwing when the list is null or empty, or when i is at or past
        // its size.
        return hasFragments() && (i<fragments.size())?fragments.get(i):null;
    }

    private boolean hasFragments() {
        return fragments != null && fragments.size() != 0;
    }

    @Override
    public int getCount() {
        return hasFragments() ? fragments.size() : 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter titles list gives an empty title, so titles may hold fewer entries
        // than fragments.
        return titles!=null && titles.size()>position ?titles.get(position):"";
    }
}
