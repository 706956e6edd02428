/*
 * Shows two stage choices that switch the push stream's green-screen effect: tapping one records
 * the choice, redraws the highlight and asks the host activity's stream manager to switch the
 * effect with a path. The choice lives only in a field, and initData redraws the highlight from
 * it, so a call to setStageTwoSelected before the data step decides which stage starts
 * highlighted.
 */
package com.selterel.tga.clean.view.magicwindow.green

import android.os.Bundle
import android.view.View
import com.selterel.livearch.context.ContextProvider
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.router.imageload.SimpleImageView
import com.selterel.streamproxy.config.FaceEffectType
import com.selterel.tga.R
import com.selterel.tga.clean.push.SuiPaiPushActivity

class GreenTabFragment : MvpFragment<BasePresenter<ContextProvider>>(), ContextProvider {

    companion object Factory {
        fun create(): GreenTabFragment {
            return GreenTabFragment()
        }
    }

    private var stageOneView: View? = null
    private var stageOneImage: SimpleImageView? = null

    private var stageTwoView: View? = null
    private var stageTwoImage: SimpleImageView? = null

    /**
     * False means stage one is highlighted; true means stage two.
     */
    private var stageTwoSelected = false


    fun setStageTwoSelected(selected: Boolean) {
        this.stageTwoSelected = selected
    }

    override fun getLayoutId(): Int = R.layout.fragment_green_bg

    override fun createPresenter(): BasePresenter<ContextProvider> {
        return BasePresenter<ContextProvider>(lifecycleRegistry, this)
    }


    override fun initViews(view: View?) {
        super.initViews(view)

        stageOneImage = view?.findViewById<SimpleImageView>(R.id.stageImg1)
        stageOneView = view?.findViewById<View>(R.id.stage1)
        stageOneView?.setOnClickListener {
            setStageTwoSelected(false)
            updateSelection()
            // Both stages call the same effect switch with the same type and number; only the path
            // argument differs.
            applyGreenScreen("")
        }

        stageTwoImage = view?.findViewById<SimpleImageView>(R.id.stageImg2)
        stageTwoView = view?.findViewById<View>(R.id.stage2)
        stageTwoView?.setOnClickListener {
            setStageTwoSelected(true)
            updateSelection()
            applyGreenScreen("green_1.mp4")
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        updateSelection()
    }

    /**
     * Exactly one image gets the selected background and the other the transparent one; images not
     * found yet are skipped by the safe calls.
     */
    fun updateSelection() {
        if (stageTwoSelected) {
            stageOneImage?.setBackgroundResource(R.drawable.transparent)
            stageTwoImage?.setBackgroundResource(R.drawable.item_stage_selected)
        } else {
            stageOneImage?.setBackgroundResource(R.drawable.item_stage_selected)
            stageTwoImage?.setBackgroundResource(R.drawable.transparent)
        }
    }

    fun applyGreenScreen(path: String) {
        // When the fragment has no host or another activity hosts it, nothing is switched, though
        // the highlight has already changed.
        val host = activity
        if (host is SuiPaiPushActivity) {
            host.streamManager.switchFaceEffect(FaceEffectType.EFFECT_GREEN_SCREEN, 0, path)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
