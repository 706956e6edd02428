/*
 * Feeds a pager the given fragments in array order; the page count is the fragment count, and
 * titles are matched to pages by index.
 */
package com.selterel.tga.clean.view.magicwindow

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of a filter window: the given fragments, titled by position from titles.
 */
class TabWindowAdapter(private val context: Context?, fm: FragmentManager,
                       private val fragments: Array<Fragment>, private val titles: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Titles may be fewer than fragments: with three fragments and two titles, page 2 gets no
     * title.
     */
    override fun getPageTitle(position: Int): CharSequence? = if (position < titles.size) titles[position] else null
}
