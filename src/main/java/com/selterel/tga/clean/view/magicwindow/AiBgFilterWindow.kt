/*
 * Shows a bottom dialog with two tabs, AiBgTabFragment and GreenTabFragment, paged by a ViewPager
 * and linked to a SimplePagerTabLayout. initViews creates both fragments and pairs them with tab
 * titles from a string array. It hands them to a TabWindowAdapter on the child fragment manager,
 * so the pages live inside this dialog, and binds the tab layout to the pager.
 */
package com.selterel.tga.clean.view.magicwindow

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import cn.calvavel.customtablayout.SimplePagerTabLayout
import com.selterel.livecore.gift.dialog.RoomBottomDialog
import com.selterel.tga.R
import com.selterel.tga.clean.view.magicwindow.aibg.AiBgTabFragment
import com.selterel.tga.clean.view.magicwindow.green.GreenTabFragment

class AiBgFilterWindow : RoomBottomDialog() {
    companion object Factory {
        fun newInstance(): AiBgFilterWindow {
            return AiBgFilterWindow()
        }
    }

    private var tabLayout: SimplePagerTabLayout? = null
    private var viewPager: ViewPager? = null
    private var adapter: TabWindowAdapter? = null
    private var aiBgFragment: AiBgTabFragment? = null
    private var greenFragment: GreenTabFragment? = null

    private var cache: HashMap<Any, Any>? = null
    override fun getLayoutId(): Int = R.layout.window_magic_filter

    override fun initViews(view: View?) {
        super.initViews(view)
        tabLayout = view?.findViewById(R.id.magicFilterTab)
        viewPager = view?.findViewById(R.id.magicFilterVp)

        // Fragments are created only when missing, so a later initViews call on the same dialog
        // reuses the existing instances.
        if (aiBgFragment == null) {
            aiBgFragment = AiBgTabFragment.create()
        }
        if (greenFragment == null) {
            greenFragment = GreenTabFragment.create()
        }

        // The titles are passed to the adapter next to the fragment array, whose order is AI
        // background first and green second.
        val WindowTabs = resources.getStringArray(R.array.AiBg_Window)

        val windowFragment = arrayOf<Fragment>(aiBgFragment!!, greenFragment!!)

        adapter = TabWindowAdapter(context, childFragmentManager, windowFragment, WindowTabs)

        viewPager?.adapter = adapter
        tabLayout?.setViewPager(viewPager)

        // Every callback of this page listener is empty, so changing pages triggers nothing here.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })


    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }


}
