/*
 * Bottom dialog that lets the user tune face beautification for a live stream or its preview. A
 * tab pager holds the face, shape and filter fragments, and an adjustment panel holds a seek bar,
 * four radio buttons, a back button and a restore button. The face fragment reports a
 * BeautyConfig, which becomes the shared config field. The radio group and seek bar then edit that
 * same object, and each edit is pushed through applyExposure or applyBeauty to the host activity's
 * stream manager. The three fragments are kept in fields and built once, either by
 * prepareFragments before showing or by initViews.
 */
package com.selterel.tga.clean.view.magicwindow

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import cn.calvavel.customtablayout.SimplePagerTabLayout

import com.selterel.livecore.gift.dialog.RoomBottomDialog
import com.selterel.streamproxy.config.CameraFilter
import com.selterel.streamproxy.config.FaceEffectType
import com.selterel.tga.R
import com.selterel.tga.clean.push.SuiPaiPushActivity
import com.selterel.tga.clean.push.preview.SuiPaiPreviewActivity
import com.selterel.tga.clean.view.magicwindow.beauty.BeautifulFaceFragment
import com.selterel.tga.clean.view.magicwindow.beauty.BeautyConfig
import com.selterel.tga.clean.view.magicwindow.effect.FilterFragment
import com.selterel.tga.clean.view.magicwindow.face.BeautifulShapeFragment

class FaceFilterWindow : RoomBottomDialog() {

    companion object Factory {

        /**
         * Stores isStable in the arguments. initViews reads them with a non-null assertion, so
         * instances must come from here rather than the bare constructor.
         */
        fun create(isStable: Boolean): FaceFilterWindow {
            val bundle = Bundle()
            bundle.putBoolean("isStable", isStable)
            val window = FaceFilterWindow()
            window.arguments = bundle
            return window
        }
    }

    private var tabLayout: SimplePagerTabLayout? = null
    private var viewPager: ViewPager? = null
    private var adapter: TabWindowAdapter? = null
    /**
     * These fields are not reset in onDestroyView, so a rebuilt view reuses the same fragments
     * without loading their data again.
     */
    private var faceFragment: BeautifulFaceFragment? = null
    private var shapeFragment: BeautifulShapeFragment? = null
    private var filterFragment: FilterFragment? = null


    /**
     * Adjustment panel. It is shown whenever the face fragment reports a config and hidden by the
     * back button.
     */
    var adjustLayout: LinearLayout? = null
    private var settingBar: SeekBar? = null
    var progressText: TextView? = null
    private var backButton: ImageView? = null
    private var recoverText: TextView? = null
    var beautyGroup: RadioGroup? = null
    private var beautyButton1: RadioButton? = null
    private var beautyButton2: RadioButton? = null
    private var beautyButton3: RadioButton? = null
    private var beautyButton4: RadioButton? = null

    private var cache: HashMap<*, *>? = null

    /**
     * Shared state for the panel. Each face fragment callback replaces it; the radio group, seek
     * bar and restore button then change it in place, and applyExposure and applyBeauty read it.
     */
    var config = BeautyConfig()


    /**
     * Creates and loads each missing fragment with the given activity. The null checks make repeat
     * calls harmless, and initViews skips any fragment already built here, so each fragment loads
     * its data once per window instance.
     */
    fun prepareFragments(activity: FragmentActivity) {
        if (faceFragment == null) {
            faceFragment = BeautifulFaceFragment.create()
            faceFragment?.loadBeautyData(activity)
        }
        if (shapeFragment == null) {
            shapeFragment = BeautifulShapeFragment.create()
            shapeFragment?.loadSavedSettings(activity)

        }
        if (filterFragment == null) {
            filterFragment = FilterFragment.create()
            filterFragment?.loadFilters(activity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.window_magic_filter
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        tabLayout = view?.findViewById(R.id.magicFilterTab)
        viewPager = view?.findViewById(R.id.magicFilterVp)

        // Same guarded creation as prepareFragments, for when it was not called first.
        // requireActivity throws if the dialog is not attached.
        if (faceFragment == null) {
            faceFragment = BeautifulFaceFragment.create()
            faceFragment?.loadBeautyData(requireActivity())
        }
        if (shapeFragment == null) {
            shapeFragment = BeautifulShapeFragment.create()
            shapeFragment?.loadSavedSettings(requireActivity())
        }
        if (filterFragment == null) {
            filterFragment = FilterFragment.create()
            filterFragment?.loadFilters(requireActivity())
        }

        // The assertions hold because each field was filled just above. Array order sets the page
        // order: face, shape, filter.
        val arrays: Array<Fragment> = arrayOf(faceFragment!!, shapeFragment!!, filterFragment!!)
        val names = resources.getStringArray(R.array.Face_Window)
        adapter = TabWindowAdapter(context, childFragmentManager, arrays, names)
        viewPager?.adapter = adapter
        tabLayout?.setViewPager(viewPager)


        adjustLayout = view?.findViewById(R.id.line_adjust)
        backButton = view?.let { it.findViewById<View>(R.id.img_back) as ImageView }
        recoverText = view?.let { it.findViewById<View>(R.id.tv_recover) as TextView }
        progressText = view?.let { it.findViewById<View>(R.id.settingProgress) as TextView }
        settingBar = view?.let { it.findViewById<View>(R.id.settingBar) as SeekBar }
        beautyGroup = view?.let { it.findViewById<View>(R.id.beautyGroup) as RadioGroup }
        beautyButton1 = view?.let { it.findViewById<View>(R.id.beautyType1) as RadioButton }
        beautyButton2 = view?.let { it.findViewById<View>(R.id.beautyType2) as RadioButton }
        beautyButton3 = view?.let { it.findViewById<View>(R.id.beautyType3) as RadioButton }
        beautyButton4 = view?.let { it.findViewById<View>(R.id.beautyType4) as RadioButton }

        // A missing key counts as true. A stable window clears the dim flag, so the content behind
        // the dialog is not darkened.
        val isStable = arguments!!.getBoolean("isStable", true)
        if (isStable) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })


        // On each config from the face fragment, the panel opens, the config is adopted, the seek
        // bar is resized and the radio button at styleIndex is checked. If that changes the
        // checked button, the group listener below runs, sets curSelected and syncs the seek bar
        // again.
        faceFragment?.setListener(object : BeautifulFaceFragment.BeautyConfigListener {
            override fun onBeautyConfigChanged(config: BeautyConfig) {
                adjustLayout?.visibility = View.VISIBLE
                this@FaceFilterWindow.config = config
                syncSeekBar()
                beautyGroup?.let { beautyGroup ->
                    val button = this@FaceFilterWindow.beautyGroup?.getChildAt(this@FaceFilterWindow.config.styleIndex) as RadioButton
                    beautyGroup.check(button.id)
                }
            }
        })


        beautyGroup?.setOnCheckedChangeListener { group, checkedId ->
            config?.let {
                // Any other id leaves curSelected unchanged, but the seek bar is still resynced.
                when (checkedId) {
                    R.id.beautyType1 -> it.curSelected = BeautyConfig.Type.Type1
                    R.id.beautyType2 -> it.curSelected = BeautyConfig.Type.Type2
                    R.id.beautyType3 -> it.curSelected = BeautyConfig.Type.Type3
                    R.id.beautyType4 -> it.curSelected = BeautyConfig.Type.Type4
                }
                syncSeekBar()
            }
        }




        // This also fires for programmatic setProgress calls in syncSeekBar when the value
        // changes, so a resync also re-applies the effect. Only settingProgress is written here;
        // the values sent to the stream come from beautySetP1 through beautySetP4.
        settingBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressText?.text = progress.toString()
                config?.let {
                    it.settingProgress = progress
                    // Type4 on filters 1 to 3 goes out as an exposure effect carrying beautySetP4.
                    // Every other case sends the full camera filter instead, so the two are never
                    // sent together from here.
                    if (!applyExposure(false)) {
                        applyBeauty()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        backButton?.setOnClickListener {
            adjustLayout?.visibility = View.GONE
        }


        // Default P1..P4 values in groups of four; group 0 is used for TYPE_FILTER_THIRD
        val beautyDefaults: IntArray = intArrayOf(55, 55, 45, 45, 5, 3, 2, 1, 5, 3, 2, 1, 5, 3, 2, 1)

        // Restores the four defaults for the current style and pushes them. TYPE_FILTER_THIRD
        // takes group 0; otherwise the group is curStyle.ordinal - 2. Example: ordinal 3 gives
        // index 1, so P1 to P4 become 5, 3, 2, 1, and exposure is forced out with P4 = 1 before
        // the filter is sent.
        recoverText?.setOnClickListener {
            config?.let { beautyEntity ->
                if (beautyEntity.curStyle == CameraFilter.TYPE_FILTER_THIRD) {
                    beautyEntity.beautySetP1 = beautyDefaults[0]
                    beautyEntity.beautySetP2 = beautyDefaults[1]
                    beautyEntity.beautySetP3 = beautyDefaults[2]
                    beautyEntity.beautySetP4 = beautyDefaults[3]
                } else {
                    val index = beautyEntity.curStyle.ordinal - 2
                    // Ordinals below 3 stop here, and return@let also skips the syncSeekBar and
                    // applyBeauty calls below.
                    if (index < 1) return@let
                    beautyEntity.beautySetP1 = beautyDefaults[index * 4 + 0]
                    beautyEntity.beautySetP2 = beautyDefaults[index * 4 + 1]
                    beautyEntity.beautySetP3 = beautyDefaults[index * 4 + 2]
                    beautyEntity.beautySetP4 = beautyDefaults[index * 4 + 3]
                    applyExposure(true)
                }
                syncSeekBar()
                applyBeauty()
            }
        }

    }

    /**
     * Max is 100 for TYPE_FILTER_THIRD, 2 for Type4 and 9 otherwise. SeekBar clamps progress to
     * its current max, so the order matters. When the stored progress exceeds the old max, the max
     * is raised first; otherwise progress is set first and the new max applied after, which may
     * then clamp it. Example: with old max 9 and stored progress 55 on TYPE_FILTER_THIRD, max
     * becomes 100 and progress stays 55.
     */
    private fun syncSeekBar() {
        settingBar?.let {
            val max = when {
                config.curStyle == CameraFilter.TYPE_FILTER_THIRD -> 100
                config.curSelected == BeautyConfig.Type.Type4 -> 2
                else -> 9
            }
            val progress = config.settingProgress
            if (progress > it.max) {
                it.max = max
                it.progress = progress
            } else {
                it.progress = progress
                it.max = max
            }
        }
    }

    /**
     * Applies the exposure effect when forced or when Type4 is selected on one of the
     * first three filters; returns whether it was applied.
     */
    fun applyExposure(force: Boolean): Boolean {
        if (force || (config.curSelected == BeautyConfig.Type.Type4 &&
                        (config.curStyle == CameraFilter.TYPE_FILTER_1 || config.curStyle == CameraFilter.TYPE_FILTER_2
                                || config.curStyle == CameraFilter.TYPE_FILTER_3))) {
            // Only the push and preview hosts receive the effect. With any other host nothing is
            // sent, yet true is still returned, so the seek bar path skips applyBeauty.
            val activity = activity
            if (activity is SuiPaiPushActivity) {
                activity.streamManager.switchFaceEffect(FaceEffectType.EFFECT_EXPOSURE, config.beautySetP4, "")
            } else if (activity is SuiPaiPreviewActivity) {
                activity.streamManager?.switchFaceEffect(FaceEffectType.EFFECT_EXPOSURE, config.beautySetP4, "")
            }
            return true
        }
        return false
    }

    /**
     * Sends curStyle with P1 to P4 as one camera filter to whichever of the two host types owns
     * the dialog. Other hosts get nothing, and a null preview stream manager skips the call.
     */
    fun applyBeauty() {
        val activity = activity
        if (activity is SuiPaiPushActivity) {
            activity.streamManager.setCameraFilter(config.curStyle, config.beautySetP1, config.beautySetP2, config.beautySetP3, config.beautySetP4)
        } else if (activity is SuiPaiPreviewActivity) {
            activity.streamManager?.setCameraFilter(config.curStyle, config.beautySetP1, config.beautySetP2, config.beautySetP3, config.beautySetP4)
        }
    }


    fun clearCache() {
        cache?.clear()
    }


    /**
     * Runs after the base teardown. The fragment fields stay set, so the next initViews reuses
     * them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
