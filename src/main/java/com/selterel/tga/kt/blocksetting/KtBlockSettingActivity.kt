/*
 * Hosts two BlockSettingFragment pages, timed and forever, in a ViewPager tied to a TabLayout. The
 * activity builds both fragments itself, and selecting a tab asks that tab's fragment to reload
 * its first page.
 */
package com.selterel.tga.kt.blocksetting

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.selterel.tga.R
import com.selterel.tga.clean.base.activity.DaggerActiviy
import com.selterel.tga.clean.di.ActivityInjectorComponent

class KtBlockSettingActivity : DaggerActiviy<ActivityInjectorComponent>() {

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun initComponent() {
        createComponent().inject(this)
    }

    override fun initInjector() {
        setContentView(R.layout.activity_kt_block_setting)
        tabLayout = findViewById<View>(R.id.imTabLayout) as TabLayout
        viewPager = findViewById<View>(R.id.imVP) as ViewPager
    }

    override fun initData(savedInstanceState: Bundle?) {
        titleBar!!.setTitleText(resources.getText(R.string.block_setting_title))
        val timed = BlockSettingFragment.newInstance(BlockSettingPresenter.getTypeTimed())
        val forever = BlockSettingFragment.newInstance(BlockSettingPresenter.getTypeForever())
        val fragments = listOf<Fragment>(timed, forever)
        val tabTitles = resources.getStringArray(R.array.block_title)
        val adapter = PagerAdapter(supportFragmentManager, tabTitles, fragments)
        viewPager.adapter = adapter
        // A limit of 2 keeps both pages' views created while the other tab is shown.
        viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(viewPager)
        // Added after setupWithViewPager; each selection reloads page 1 of that tab's fragment,
        // which is how the forever list gets its first load.
        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)
                // Positions follow the list order: 0 is timed, 1 is forever.
                when (tab.position) {
                    0 -> timed.loadBlockUsers(true)
                    1 -> forever.loadBlockUsers(true)
                }
            }
        })
    }

    /**
     * Serves the given fragments by position; titles needs an entry for each fragment, since
     * getPageTitle indexes it directly.
     */
    class PagerAdapter(fm: FragmentManager, private val titles:Array<String>, private val fragments: List<Fragment>?) : FragmentPagerAdapter(fm){
        override fun getItem(pos: Int): Fragment? {
            // Only positions 0 and 1 are served; any other position returns null.
            return when (pos) {
                0 -> fragments?.get(0)
                1 -> fragments?.get(1)
                else -> null
            }
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
