/*
 * Bottom dialog with a single stage tab. It uses the same layout and pager-plus-tab setup as
 * FaceFilterWindow but hosts only a FaceStageTabFragment. The fragment is kept in a field, created
 * on the first initViews and reused after that, and onDestroyView clears the cache map.
 */
package com.selterel.tga.clean.view.magicwindow

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import cn.calvavel.customtablayout.SimplePagerTabLayout

import com.selterel.livecore.gift.dialog.RoomBottomDialog
import com.selterel.tga.R
import com.selterel.tga.clean.view.magicwindow.stage.FaceStageTabFragment

class MagicFilterWindow : RoomBottomDialog() {

    companion object Factory {

        fun create(): MagicFilterWindow = MagicFilterWindow()

    }

    private var tabLayout: SimplePagerTabLayout? = null
    private var viewPager: ViewPager? = null
    private var adapter: TabWindowAdapter? = null


    private var stageFragment: FaceStageTabFragment? = null

    private var cache: HashMap<*, *>? = null


    override fun getLayoutId(): Int {
        return R.layout.window_magic_filter
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        tabLayout = view?.findViewById(R.id.magicFilterTab)
        viewPager = view?.findViewById(R.id.magicFilterVp)
        // Created once per window instance, so later view rebuilds hand the same fragment to a new
        // adapter.
        if (stageFragment == null) {
            stageFragment = FaceStageTabFragment.create()
        }

        // A single page, titled from the Magic_Window string array. The assertion holds because of
        // the guard above.
        val arrays: Array<Fragment> = arrayOf(stageFragment!!)
        val names = resources.getStringArray(R.array.Magic_Window)
        adapter = TabWindowAdapter(context, childFragmentManager, arrays, names)
        viewPager?.adapter = adapter
        tabLayout?.setViewPager(viewPager)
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


    /**
     * Runs after the base teardown. The stage fragment field is not reset here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
