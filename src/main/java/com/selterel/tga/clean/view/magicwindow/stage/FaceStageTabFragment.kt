/*
 * Lists magic stage items in a five-column grid. When one is tapped, it clears the stream's
 * current stage, downloads that item's animation package and, once loaded, sends its root path to
 * the host's stream manager. Items come from GetMagicStagesModel: initData reads them, and
 * onResult replaces them. A remote config load starts when there are at most one item. Selection
 * is held both in selectedIndex and in each item's isSelected flag, and the adapter is redrawn one
 * position at a time through updateItem. A failed download offers a retry, or on cancel falls back
 * to the first item.
 */
package com.selterel.tga.clean.view.magicwindow.stage

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.selterel.livearch.context.ContextProvider
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.layout.adapter.ListAdapter2
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelUtils
import com.selterel.livecore.animload.AnimCallback
import com.selterel.livecore.animload.AnimLoaderFactory
import com.selterel.livecore.animload.entity.AnimEntity
import com.selterel.livecore.animload.entity.AnimResult
import com.selterel.livecore.animload.entity.MagicGiftConfig
import com.selterel.livecore.animload.loader.MagicGiftLoader
import com.selterel.livecore.domain.entity.gift.StageItemConfig
import com.selterel.livecore.gift.magicstage.GetMagicStagesModel
import com.selterel.sputils.util.DensityUtil
import com.selterel.sputils.util.Logger2
import com.selterel.streamproxy.config.StagesConfig
import com.selterel.tga.R
import com.selterel.tga.clean.push.SuiPaiPushActivity
import com.selterel.tga.view.MyDialog

/**
 * stage tab frag
 */
class FaceStageTabFragment : MvpFragment<BasePresenter<ContextProvider>>(), ContextProvider, ResultCallback<List<StageItemConfig>> {

    companion object Factory {
        fun create(): FaceStageTabFragment {
            return FaceStageTabFragment()
        }
    }

    private var stagesModel: GetMagicStagesModel? = null
    private var stageItems: List<StageItemConfig>? = null
    private var stageRecycler: RecyclerView? = null
    private var stageAdapter: StageAdapter? = null
    /**
     * One loader is shared by all items; loadStageAnimation sets its listener again before every
     * load.
     */
    private var animLoader: MagicGiftLoader? = null

    fun getStageItems(): List<StageItemConfig>? = stageItems
    fun getStageAdapter(): StageAdapter? = stageAdapter

    /**
     * Index of the last tapped item; the load callback compares against it before applying a
     * result.
     */
    private var selectedIndex = 0
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

    fun getSelectedIndex(): Int = selectedIndex

    override fun getLayoutId(): Int = R.layout.fragment_face_stage

    override fun createPresenter(): BasePresenter<ContextProvider> {
        return BasePresenter<ContextProvider>(lifecycleRegistry, this)
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        stageRecycler = view?.findViewById<RecyclerView>(R.id.stageRcv)
        stageAdapter = StageAdapter(this.context)
        stageAdapter?.setOnItemClickListener(object : ListAdapter2.OnItemClickListener<Any> {

            // Walks every item: the tapped one is selected, and each other item still marked
            // selected is unmarked and redrawn, so only the tapped item keeps the mark.
            override fun onItemClick(position: Int, item: Any?) {
                for (i in 0 until getStageItems()!!.size) {
                    val config = getStageItems()?.get(i)
                    if (position == i) {

                        setSelectedIndex(position)

                        // The stream's stage is cleared on every tap, before any download, so the
                        // old stage is gone while the new one loads; tapping the none item leaves
                        // it cleared.
                        val host = activity
                        if (host is SuiPaiPushActivity) {
                            val config = StagesConfig()
                            config.event = StagesConfig.EVENT.EVENT_CLEAR
                            host.streamManager.setStagesConfig(config)
                        }

                        // The none item has no package to download, so it is only marked and
                        // redrawn.
                        if (config!!.isNoneItem) {
                            config.isSelected = true
                            getStageAdapter()?.updateItem(position, config)
                        } else {
                            config?.isSelected = true
                            // mark as loading
                            config?.loadStatus = -3
                            getStageAdapter()?.updateItem(position, config)
                            // The loop index i equals position here, so the callback later checks
                            // against the tapped position.
                            loadStageAnimation(config, i)
                        }
                    } else {
                        if (config!!.isSelected) {
                            config.isSelected = false
                            getStageAdapter()?.updateItem(i, config)
                        }
                    }
                }
            }
        })
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Each setup step is guarded by a null check, so a repeated initData reuses the loader,
        // model and layout manager.
        if (animLoader == null) {
            animLoader = AnimLoaderFactory.createDefaultAnim()
        }
        if (stagesModel == null) {
            stagesModel = ViewModelUtils.obtainViewModel(context, GetMagicStagesModel::class.java)
            // Registers this fragment as the result callback, so a finished model load arrives in
            // onResult.
            GetMagicStagesModel.observe(context, this)
        }
        if (stageRecycler?.layoutManager == null) {
            val layoutManager = GridLayoutManager(context, spanCount)
            stageRecycler?.layoutManager = layoutManager
        }
        // Every item gets 1dp above and below, and the same computed left offset is applied to
        // every item, not only the first.
        stageRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = DensityUtil.getInstance().dp2px(1f)
                outRect.bottom = DensityUtil.getInstance().dp2px(1f)
                val firstPosition = computeItemOffset()
                outRect.left = firstPosition
            }
        })
        if (stageRecycler?.itemAnimator != null) {
            stageRecycler?.itemAnimator = DefaultItemAnimator()
        }
        stageRecycler?.setHasFixedSize(true)

        // The list already in the model is used first; a list of zero or one item also starts a
        // remote config load, whose result replaces the list in onResult.
        stageItems = stagesModel?.getStageList()
        if (stageItems == null || stageItems?.size!! <= 1) {
            val entity = AnimEntity("stageConfig", "http://config.example/app_tmp/getStageConfigs.json", "", 1, "${AnimLoaderFactory.getCachePath(context)}/magicGift", true)
            stagesModel?.load(entity)
        }
        // Expects a SuiPaiPushActivity host. When the stream has no stage, selection resets to
        // index 0, and that item is marked only if it is the none item.
        if (!(activity as SuiPaiPushActivity).streamManager.isStagesActive()) {
            selectedIndex = 0
            for (index in 0 until (stageItems?.size ?: 0)) {
                val item = stageItems?.get(index)
                item?.isSelected = (selectedIndex == index && item?.isNoneItem == true)
            }
        }
        // Items are set before the adapter is attached, so the first layout already has the list.
        stageAdapter?.setItems(stageItems)
        stageRecycler?.adapter = stageAdapter
    }


    private val spanCount: Int = 5

    /**
     * A null result is ignored. Otherwise the list and adapter are replaced, and selectedIndex
     * keeps its old value.
     */
    override fun onResult(items: List<StageItemConfig>?) {
        if (items == null)
            return
        this.stageItems = items
        stageAdapter?.setItems(stageItems)
    }

    /**
     * Example: the user taps item 3 and then item 5 before item 3 finishes. If item 3's success
     * still arrives, selectedIndex is 5, so its config is not sent to the stream, but item 3 still
     * gets loadStatus 0 and is redrawn.
     */
    fun loadStageAnimation(config: StageItemConfig?, index: Int) {
        animLoader?.setListener(object : AnimCallback<MagicGiftConfig> {
            override fun onResult(result: AnimResult<MagicGiftConfig>?) {
                if (result?.result != null) {
                    val stagesConfig = StagesConfig()
                    stagesConfig.rootPath = result?.result?.rootPath
                    stagesConfig.groupName = ""
                    stagesConfig.event = StagesConfig.EVENT.EVENT_NORMAL
                    if (getSelectedIndex() == index) {// only apply if this item is still the selected one
                        val host = activity
                        if (host is SuiPaiPushActivity) {
                            host.streamManager.setStagesConfig(stagesConfig)
                        }
                    }
                    config?.loadStatus = 0
                    getStageAdapter()?.updateItem(index, config)
                } else {
                    // A success with a null result is treated like an error and shows the retry
                    // dialog.
                    showRetryDialog(config, index)
                }
            }

            override fun onError(code: Int, throwable: Throwable) {
                Logger2.error("AnimLoaderImpl  fail")
                showRetryDialog(config, index)
            }
        })
        // The item's name, zip URL and version identify the package, which is cached under the
        // magicGift folder of the loader's cache path.
        val entity = AnimEntity(config?.name, config?.zipUrl, config?.version, 1, "${AnimLoaderFactory.getCachePath(context)}/magicGift", true)
        animLoader?.load(entity)
    }

    private fun showRetryDialog(config: StageItemConfig?, index: Int) {
        val builder = MyDialog.Builder(activity)
        builder.setMessage("魔法表情下载失败，是否重试？")
        // Retry reruns the whole load for the same item and index; the item keeps its loading mark
        // meanwhile.
        builder.setConfirmButton("重试") { dialog, _ ->
            loadStageAnimation(config, index)
            dialog.dismiss()
        }
        // Cancel unmarks the item and then marks and redraws item 0 instead. selectedIndex is left
        // unchanged, and the stream stays without a stage because the tap already cleared it.
        builder.setCancelButton("取消") { dialog, _ ->
            config?.isSelected = false
            // mark as failed
            config?.loadStatus = -2
            getStageAdapter()?.updateItem(index, config)
            if (getStageItems() != null) {
                getStageItems()!![0]?.isSelected = true
            }
            getStageAdapter()?.updateItem(0, getStageItems()?.get(0))
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Example: screenWidth 1080, item width 60px, dp2px(30) 90 gives (1080 - 5*60 - 90) / 5 = 138.
     * A negative result becomes 0.
     */
    fun computeItemOffset(): Int {
        val screenWidth = DensityUtil.getInstance().screenWidth
        val widthPx = resources.getDimensionPixelOffset(R.dimen.view_stage_item_width)
        val offset = widthPx
        // Integer division rounds the spare width per column down, and this runs on every
        // item-offset pass, not once.
        val locationOffset = (screenWidth - offset * spanCount - DensityUtil.getInstance().dp2px(30f)) / spanCount
        return if (locationOffset < 0) 0 else locationOffset
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
