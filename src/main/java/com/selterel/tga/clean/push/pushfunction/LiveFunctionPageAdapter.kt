/*
 * Backs a ViewPager with a replaceable list of fragments. setFragments copies the given list into
 * its own, so later changes to the caller's list are not seen, and then notifies the pager;
 * getItem throws for positions past the list.
 */
package com.selterel.tga.clean.push.pushfunction

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class LiveFunctionPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment? {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun setFragments(fragmentLists: ArrayList<Fragment>) {
        fragments.clear()
        if (fragmentLists.isNotEmpty()) {
            fragments.addAll(fragmentLists)
        }
        notifyDataSetChanged()
    }

}
