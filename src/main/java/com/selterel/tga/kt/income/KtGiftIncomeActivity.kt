/*
 * Hosts a week income page and a month income page in a tabbed ViewPager. Both pages are
 * IncomeFragment instances, each given its period through newInstance. The tab listener calls
 * loadIncome on the page whose tab is selected, so the month page fetches data only once it is
 * picked.
 */
package com.selterel.tga.kt.income

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.selterel.basedomain.biz.GiftIncomeUseCase
import com.selterel.tga.R
import com.selterel.tga.clean.base.activity.DaggerActiviy
import com.selterel.tga.clean.di.ActivityInjectorComponent

class KtGiftIncomeActivity : DaggerActiviy<ActivityInjectorComponent>() {

    /**
     * Sets the layout and binds the tab and pager views that initData uses.
     */
    override fun initInjector() {
        setContentView(R.layout.activity_kt_gift_income)
        imTabLayout = findViewById<View>(R.id.imTabLayout) as TabLayout
        viewPager = findViewById<View>(R.id.imVP) as ViewPager
    }

    override fun initComponent() {
        createComponent().inject(this)
    }

    lateinit var imTabLayout: TabLayout

    lateinit var viewPager: ViewPager

    override fun initData(bundle: Bundle?) {
        titleBar!!.setTitleText(resources.getText(R.string.gift_income_title))
        val weekIncome = IncomeFragment.newInstance(GiftIncomeUseCase.IncomeType.WEEK_INCOME.ordinal)
        val monthIncome = IncomeFragment.newInstance(GiftIncomeUseCase.IncomeType.MONTH_INCOME.ordinal)
        val fragments: List<Fragment> = listOf(weekIncome, monthIncome)
        val titles = arrayOf(resources.getString(R.string.gift_week_income), resources.getString(R.string.gift_month_income))
        val adapter = PagerAdapter(supportFragmentManager, titles, fragments)
        viewPager.adapter = adapter
        // With two pages, a limit of two keeps both pages created.
        viewPager.offscreenPageLimit = 2
        imTabLayout.setupWithViewPager(viewPager)
        // The parent listener switches the pager page, and the override then loads the selected
        // page. setupWithViewPager also selects the matching tab when the user swipes, so swiping
        // reloads too.
        imTabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)
                when (tab.position) {
                    0 -> weekIncome.loadIncome()
                    1 -> monthIncome.loadIncome()
                }
            }
        })
    }

    class PagerAdapter(fragmentManager: FragmentManager, private val titles: Array<String>, private val mFragments: List<Fragment>?) : FragmentPagerAdapter(fragmentManager) {

        /**
         * Positions other than 0 and 1 return null.
         */
        override fun getItem(position: Int): Fragment? {
            when (position) {
                0 -> return mFragments?.get(0)
                1 -> return mFragments?.get(1)
            }
            return null
        }

        /**
         * titles is indexed by the same positions, so it needs at least as many entries as the
         * fragment list.
         */
        override fun getCount(): Int {
            return mFragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
