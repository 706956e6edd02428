/*
 * Hosts a face-beauty panel where a radio group picks which BeautyConfig type is being edited and
 * a seek bar sets its strength. Each change is pushed at once to the stream manager of the hosting
 * push or preview activity. All state lives in the shared config object: the seek bar listener
 * writes config.settingProgress and then applies config.faceEffectType with that value.
 * loadSavedSettings reads up to 19 stored integers into config.beautySetP1..P19 and applies each
 * one, and onPause writes those 19 values back under the same preference key in the same order.
 */
package com.selterel.tga.clean.view.magicwindow.face

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import com.selterel.basedata.storage.PreferenceStore
import com.selterel.livearch.context.ContextProvider
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.presenter.Presenter
import com.selterel.streamproxy.config.FaceEffectType
import com.selterel.tga.R
import com.selterel.tga.clean.push.SuiPaiPushActivity
import com.selterel.tga.clean.push.preview.SuiPaiPreviewActivity
import com.selterel.tga.clean.view.magicwindow.beauty.BeautyConfig

class BeautifulShapeFragment : MvpFragment<BasePresenter<ContextProvider>>(),ContextProvider {
    /**
     * Delegates to createBasePresenter so the presenter construction can be reused or overridden
     * in one place.
     */
    override fun createPresenter(): BasePresenter<ContextProvider> {
        return createBasePresenter()
    }

    /**
     * Binds the presenter to this fragment's lifecycle registry, with the fragment itself serving
     * as the ContextProvider.
     */
    protected fun createBasePresenter(): BasePresenter<ContextProvider> {
        return BasePresenter(getLifecycleRegistry(), this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_beautiful_shape
    }

    companion object {
    fun create(): BeautifulShapeFragment {
    return BeautifulShapeFragment()
}
    }

    /**
     * Readable from outside but assigned only in initViews, so it is null until the view has been
     * inflated.
     */
    var seekBar: SeekBar? = null
        private set
    var progressText: TextView? = null
        private set
    private var beautyGroup: RadioGroup? = null
    private var beautyType1Button: RadioButton? = null
    private var beautyType2Button: RadioButton? = null
    private var beautyType3Button: RadioButton? = null
    private var beautyType4Button: RadioButton? = null
    private var beautyType5Button: RadioButton? = null
    private var beautyType6Button: RadioButton? = null
    /**
     * Stays null until loadSavedSettings runs, and onPause saves only when it is non-null. It is
     * also reused as the buffer for the values written back.
     */
    private var mDataList: ArrayList<Int>? = null
    /**
     * Single holder of the selected type, the slider value and the 19 per-slot strengths, shared
     * by both listeners, the loader and the save.
     */
    val config = BeautyConfig()
    /**
     * If contentView is null every view field stays null, and later uses are all null-safe calls,
     * so they silently do nothing.
     */
    override fun initViews(contentView: View?) {
        super.initViews(contentView)
        progressText = contentView?.findViewById<TextView>(R.id.settingProgress)

        seekBar = contentView?.findViewById<SeekBar>(R.id.settingBar)
        seekBar?.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            // fromUser is ignored, so programmatic progress changes from the radio listener or
            // initData also rewrite config.settingProgress and re-apply the effect whenever the
            // value actually changes.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressText?.text = "$progress"
                config.settingProgress=progress
                // requireActivity throws if the fragment is no longer attached when the slider
                // moves.
                var context = requireActivity()
                applyFaceEffect(context, config.faceEffectType, config.settingProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        beautyType1Button = contentView?.findViewById<RadioButton>(R.id.beautyType1)
        beautyType2Button = contentView?.findViewById<RadioButton>(R.id.beautyType2)
        beautyType3Button = contentView?.findViewById<RadioButton>(R.id.beautyType3)
        beautyType4Button = contentView?.findViewById<RadioButton>(R.id.beautyType4)
        beautyType5Button = contentView?.findViewById<RadioButton>(R.id.beautyType5)
        beautyType6Button = contentView?.findViewById<RadioButton>(R.id.beautyType6)
        beautyGroup = contentView?.findViewById<RadioGroup>(R.id.beautyGroup)
        // Radio ids not listed below leave curSelected unchanged, but the slider is still
        // re-synced afterwards.
        beautyGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.beautyType1 -> config.curSelected = BeautyConfig.Type.Type1
                R.id.beautyType2 -> config.curSelected = BeautyConfig.Type.Type2
                R.id.beautyType3 -> config.curSelected = BeautyConfig.Type.Type3
                R.id.beautyType4 -> config.curSelected = BeautyConfig.Type.Type4
                R.id.beautyType5 -> config.curSelected = BeautyConfig.Type.Type5
                R.id.beautyType6 -> config.curSelected = BeautyConfig.Type.Type6
                R.id.beautyType7 -> config.curSelected = BeautyConfig.Type.Type7
                R.id.beautyType8 -> config.curSelected = BeautyConfig.Type.Type8
                R.id.beautyType9 -> config.curSelected = BeautyConfig.Type.Type9
                R.id.beautyType10 -> config.curSelected = BeautyConfig.Type.Type10
                R.id.beautyType11 -> config.curSelected = BeautyConfig.Type.Type11
                R.id.beautyType12 -> config.curSelected = BeautyConfig.Type.Type12
                R.id.beautyType13 -> config.curSelected = BeautyConfig.Type.Type13
                R.id.beautyType14 -> config.curSelected = BeautyConfig.Type.Type14
                R.id.beautyType15 -> config.curSelected = BeautyConfig.Type.Type15
                R.id.beautyType16 -> config.curSelected = BeautyConfig.Type.Type16
                R.id.beautyType17 -> config.curSelected = BeautyConfig.Type.Type17
                R.id.beautyType18 -> config.curSelected = BeautyConfig.Type.Type18
                R.id.beautyType19 -> config.curSelected = BeautyConfig.Type.Type19
            }
            // Pushes config.settingProgress back into the slider after a type switch. If it
            // differs from the current position, onProgressChanged runs and applies the effect
            // again.
            seekBar?.progress = config.settingProgress
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The child at config.styleIndex must exist and be a RadioButton, or the cast throws.
        // Checking it fires the checked-change listener above, which sets curSelected and re-syncs
        // the slider.
        beautyGroup?.check((beautyGroup?.getChildAt(config.styleIndex) as RadioButton).id)
        seekBar?.progress = config.settingProgress
        // The max is set after the progress, and ProgressBar clamps the current progress to the
        // new max. A stored 12 therefore becomes 9, while 5 stays 5, so the usable range is 0 to
        // 9.
        seekBar?.max = 9
        // Reads the value back from the bar so the label shows the value after clamping.
        progressText?.text = "${seekBar?.progress}"
    }

    /**
     * Activities other than the two stream hosts are ignored. For the preview activity, a null
     * streamManager makes the call a no-op.
     */
    fun applyFaceEffect(activity: FragmentActivity, faceEffectType: FaceEffectType, progress: Int) {
        when (activity) {
            is SuiPaiPushActivity -> activity.getStreamManager().switchFaceEffect(faceEffectType, progress, "")
            is SuiPaiPreviewActivity -> activity.streamManager?.switchFaceEffect(faceEffectType, progress, "")
        }
    }

    /**
     * Each slot's value is applied as soon as it is read, so all 19 effects are sent to the stream
     * manager even when nothing was stored.
     */
    fun loadSavedSettings(activity: FragmentActivity) {
        mDataList  = PreferenceStore.getIntegerList(activity, "selected_beauty_filter_common")
        // A missing key yields an empty list, so every slot falls back to 0. The non-null list
        // also enables saving in onPause.
        if (mDataList == null) {
            mDataList = ArrayList()
        }
        val size = mDataList!!.size

        // Slot i reads list index i and uses getFaceEffectType(i). For a stored list [4, 2, 7], P1
        // to P3 become 4, 2 and 7, and P4 to P19 become 0 and are applied as 0.
        config.beautySetP1 = if (size >= 1) mDataList!![0] else 0
        applyFaceEffect(activity, config.getFaceEffectType(0), config.beautySetP1)

        config. beautySetP2 = if (size >= 2) mDataList!![1] else 0
        applyFaceEffect(activity, config.getFaceEffectType(1), config.beautySetP2)

        config. beautySetP3 = if (size >= 3) mDataList!![2] else 0
        applyFaceEffect(activity, config.getFaceEffectType(2), config.beautySetP3)

        config.beautySetP4 = if (size >= 4) mDataList!![3] else 0
        applyFaceEffect(activity, config.getFaceEffectType(3), config.beautySetP4)

        config.beautySetP5 = if (size >= 5) mDataList!![4] else 0
        applyFaceEffect(activity, config.getFaceEffectType(4), config.beautySetP5)

        config.beautySetP6 = if (size >= 6) mDataList!![5] else 0
        applyFaceEffect(activity, config.getFaceEffectType(5), config.beautySetP6)

        config.beautySetP7 = if (size >= 7) mDataList!![6] else 0
        applyFaceEffect(activity, config.getFaceEffectType(6), config.beautySetP7)

        config.beautySetP8 =if (size >= 8) mDataList!![7] else 0
        applyFaceEffect(activity, config.getFaceEffectType(7), config.beautySetP8)

        config.beautySetP9 = if (size >= 9) mDataList!![8] else 0
        applyFaceEffect(activity, config.getFaceEffectType(8), config.beautySetP9)

        config.beautySetP10 = if (size >= 10) mDataList!![9] else 0
        applyFaceEffect(activity, config.getFaceEffectType(9), config.beautySetP10)

        config.beautySetP11 = if (size >= 11) mDataList!![10] else 0
        applyFaceEffect(activity, config.getFaceEffectType(10), config.beautySetP11)

        config. beautySetP12 = if (size >= 12) mDataList!![11] else 0
        applyFaceEffect(activity, config.getFaceEffectType(11), config.beautySetP12)

        config. beautySetP13 = if (size >= 13) mDataList!![12] else 0
        applyFaceEffect(activity, config.getFaceEffectType(12), config.beautySetP13)

        config. beautySetP14 = if (size >= 14) mDataList!![13] else 0
        applyFaceEffect(activity, config.getFaceEffectType(13), config.beautySetP14)

        config. beautySetP15 = if (size >= 15) mDataList!![14] else 0
        applyFaceEffect(activity, config.getFaceEffectType(14), config.beautySetP15)

        config.beautySetP16 = if (size >= 16) mDataList!![15] else 0
        applyFaceEffect(activity, config.getFaceEffectType(15), config.beautySetP16)

        config. beautySetP17 = if (size >= 17) mDataList!![16] else 0
        applyFaceEffect(activity, config.getFaceEffectType(16), config.beautySetP17)

        config. beautySetP18 = if (size >= 18) mDataList!![17] else 0
        applyFaceEffect(activity, config.getFaceEffectType(17), config.beautySetP18)

        config. beautySetP19 = if (size >= 19) mDataList!![18] else 0
        // Index 18 is the last slot. onPause appends the values in this same P1 to P19 order, so a
        // later load maps each value back to its own slot.
        applyFaceEffect(activity, config.getFaceEffectType(18), config.beautySetP19)
    }

    override fun onPause() {
        super.onPause()
        // Nothing is saved unless loadSavedSettings has run on this instance, which prevents an
        // empty list from overwriting stored values.
        if (mDataList != null) {
            // Clearing before appending keeps the saved list at exactly 19 entries, indexed to
            // match the positions loadSavedSettings reads.
            mDataList?.clear()
            mDataList?.add(config.beautySetP1)
            mDataList?.add(config.beautySetP2)
            mDataList?.add(config.beautySetP3)
            mDataList?.add(config.beautySetP4)
            mDataList?.add(config.beautySetP5)
            mDataList?.add(config.beautySetP6)
            mDataList?.add(config.beautySetP7)
            mDataList?.add(config.beautySetP8)
            mDataList?.add(config.beautySetP9)
            mDataList?.add(config.beautySetP10)
            mDataList?.add(config.beautySetP11)
            mDataList?.add(config.beautySetP12)
            mDataList?.add(config.beautySetP13)
            mDataList?.add(config.beautySetP14)
            mDataList?.add(config.beautySetP15)
            mDataList?.add(config.beautySetP16)
            mDataList?.add(config.beautySetP17)
            mDataList?.add(config.beautySetP18)
            mDataList?.add(config.beautySetP19)

            // Written under the same key that loadSavedSettings reads through getIntegerList.
            PreferenceStore.setObject(activity, "selected_beauty_filter_common", mDataList)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
