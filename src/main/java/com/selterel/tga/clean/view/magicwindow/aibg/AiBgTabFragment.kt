/*
 * Shows a two-stage picker that drives the AI background face effect through the host
 * SuiPaiPushActivity's stream manager. initData creates the animation loader and a default stage
 * config, then sets the config's loadStatus from whether that animation is already downloaded.
 * initViews wires the two stage clicks. A stage2 click marks the config as loading and calls
 * loadAnimation, whose callback writes the final loadStatus and may apply the loaded root path.
 * Every state change ends in refreshStageViews, which turns stage2Selected and loadStatus into the
 * stage backgrounds and the status icon or progress bar.
 */
package com.selterel.tga.clean.view.magicwindow.aibg

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.selterel.livearch.context.ContextProvider
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.presenter.Presenter
import com.selterel.livearch.router.imageload.SimpleImageView
import com.selterel.livecore.animload.AnimCallback
import com.selterel.livecore.animload.AnimLoaderFactory
import com.selterel.livecore.animload.entity.AnimEntity
import com.selterel.livecore.animload.entity.AnimResult
import com.selterel.livecore.animload.entity.MagicGiftConfig
import com.selterel.livecore.animload.loader.MagicGiftLoader
import com.selterel.livecore.domain.entity.gift.StageItemConfig
import com.selterel.sputils.util.Logger2
import com.selterel.streamproxy.config.FaceEffectType
import com.selterel.tga.R
import com.selterel.tga.clean.push.SuiPaiPushActivity

/**
 * Tab with two stages. Selecting stage1 passes an empty path to the AI background effect.
 * Selecting stage2 loads the stage config's animation and applies its root path once the load
 * succeeds, unless stage1 was selected meanwhile.
 */
class AiBgTabFragment : MvpFragment<BasePresenter<ContextProvider>>(), ContextProvider {

    override fun createPresenter(): BasePresenter<ContextProvider> = createBasePresenter()

    private var stage1: View? = null

    private var stageImg1: SimpleImageView? = null

    private var stage2: View? = null

    private var statusTag: ImageView? = null

    private var statusLoadTag: ProgressBar? = null

    private var stageImg2: SimpleImageView? = null

    /**
     * Created in initData; until then loadAnimation does nothing.
     */
    private var animLoader: MagicGiftLoader? = null

    /**
     * Read by refreshStageViews to choose which stage image gets the selected background, and by
     * the load callback.
     */
    private var stage2Selected = false

    /**
     * Its loadStatus is shared by the click handlers, the load callback and refreshStageViews: -3
     * shows the progress bar, -2 shows the download tag, and any other value or a null config
     * hides both.
     */
    private var stageConfig: StageItemConfig? = null

    fun setStage2Selected(stage2Selected: Boolean) {
        this.stage2Selected = stage2Selected
    }

    fun getStageConfig() = stageConfig

    companion object {
        fun create(): AiBgTabFragment {
            return AiBgTabFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ai_bg
    }

    protected fun createBasePresenter(): BasePresenter<ContextProvider> {
        return BasePresenter(lifecycleRegistry, this)
    }

    override fun initViews(view: View?) {
        super.initViews(view)

        // The cast has no type check, so any other host activity makes this throw; when the stream
        // manager reports active stages, the tab is reset to stage1.
        if ((activity as SuiPaiPushActivity).streamManager.isStagesActive()) {
            stage2Selected = false
            refreshStageViews()
        }

        stageImg1 = view?.let { it.findViewById<View>(R.id.stageImg1) as SimpleImageView }
        stage1 = view?.let { it.findViewById<View>(R.id.stage1) as View }
        stage1?.setOnClickListener {
            setStage2Selected(false)
            refreshStageViews()
            // Stage1 starts no load, so its effect is switched at once.
            applyEffect("")
        }
        stageImg2 = view?.let { it.findViewById<View>(R.id.stageImg2) as SimpleImageView }
        statusTag = view?.let { it.findViewById<View>(R.id.statusDLTag) as ImageView }
        statusLoadTag = view?.let { it.findViewById<View>(R.id.statusLoadTag) as ProgressBar }
        stage2 = view?.let { it.findViewById<View>(R.id.stage2) as View }
        stage2?.setOnClickListener {
            setStage2Selected(true)
            // Status -3 is set before the refresh so the progress bar is visible while the load
            // runs; each click registers a new listener and starts another load.
            stageConfig?.loadStatus = -3
            refreshStageViews()
            loadAnimation(stageConfig)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)


        // The null checks keep the loader and config across repeated initData calls.
        if (animLoader == null) animLoader = AnimLoaderFactory.createDefaultAnim()
        if (stageConfig == null) {
            stageConfig = StageItemConfig("video_xiaofu", "校服", "", "https://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_xiaofu.zip", "")
        }
        // An animation that is already downloaded gives 0, so no tag shows; otherwise -2 shows the
        // download tag until stage2 is tapped.
        stageConfig?.loadStatus = if (animLoader?.isDownloaded(context, stageConfig?.name) == true) 0 else -2
        refreshStageViews()
    }

    /**
     * The listener is set before load so that results reach this fragment; the stage argument only
     * fills the entity, while the callback updates the stageConfig field.
     */
    fun loadAnimation(stage: StageItemConfig?) {
        animLoader?.apply {
            setListener(object : AnimCallback<MagicGiftConfig> {
                override fun onResult(result: AnimResult<MagicGiftConfig>?) {
                    // The effect is applied only when the loader returns a config and stage2 is
                    // still selected. A null result counts as a failure, so the download tag comes
                    // back.
                    if (result?.result != null) {
                        if (stage2Selected) applyEffect(result.result?.rootPath)
                        stageConfig?.loadStatus = 0
                    } else {
                        stageConfig?.loadStatus = -2
                    }
                    refreshStageViews()
                }

                // Has the same outcome as a null result: status -2, so the user can tap stage2
                // again to retry.
                override fun onError(code: Int, throwable: Throwable) {
                    Logger2.error("AnimLoaderImpl  fail")
                    stageConfig?.loadStatus = -2
                    // load failed,set data flag for re-download.
                    refreshStageViews()
                }
            })
            // The stage name fills two fields of the entity, and the files go under the magicGift
            // folder inside the loader's cache path.
            load(AnimEntity(stage?.name, stage?.zipUrl, stage?.name, 1, AnimLoaderFactory.getCachePath(context) + "/magicGift", true))
        }
    }

    /**
     * Example: stage2Selected true with loadStatus -3 gives stage2 the selected background and
     * shows only the progress bar.
     */
    fun refreshStageViews() {
        if (stage2Selected) {
            stageImg1?.setBackgroundResource(R.drawable.transparent)
            stageImg2?.setBackgroundResource(R.drawable.item_stage_selected)
        } else {
            stageImg1?.setBackgroundResource(R.drawable.item_stage_selected)
            stageImg2?.setBackgroundResource(R.drawable.transparent)
        }

        if (stageConfig?.loadStatus == -3) {
            statusTag?.visibility = View.GONE
            statusLoadTag?.visibility = View.VISIBLE
        } else if (stageConfig?.loadStatus == -2) {
            statusTag?.visibility = View.VISIBLE
            statusLoadTag?.visibility = View.GONE
        } else {
            statusTag?.visibility = View.GONE
            statusLoadTag?.visibility = View.GONE
        }
    }


    /**
     * Unlike initViews, this checks the activity type first, so a detached fragment or another
     * host skips the switch instead of throwing.
     */
    fun applyEffect(path: String?) {
        if (activity is SuiPaiPushActivity) {
            (activity as SuiPaiPushActivity).streamManager.switchFaceEffect(FaceEffectType.EFFECT_AI_BG, 0, path)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
