/*
 * Lists five camera filter styles in a horizontal RecyclerView and sends the chosen style and its
 * beauty parameters to the stream manager of either SuiPaiPushActivity or SuiPaiPreviewActivity.
 * loadBeautyData restores the 16-value parameter list and the selected filter from
 * PreferenceStore, builds the beans and applies them. If it runs before initData, initData hands
 * that same list to the adapter, and later calls clear and refill it in place. Item clicks save
 * values in BeautyConfig, switch curStyle and move the selection. onPause writes the selection and
 * parameters back to preferences.
 */
package com.selterel.tga.clean.view.magicwindow.beauty

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.selterel.basedata.storage.PreferenceStore
import com.selterel.livearch.context.ContextProvider
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.layout.adapter.ListAdapter2
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.presenter.Presenter
import com.selterel.sputils.util.DensityUtil
import com.selterel.sputils.util.Logger2
import com.selterel.streamproxy.config.CameraFilter
import com.selterel.streamproxy.config.FaceEffectType
import com.selterel.tga.R
import com.selterel.tga.clean.push.SuiPaiPushActivity
import com.selterel.tga.clean.push.preview.SuiPaiPreviewActivity

class BeautifulFaceFragment : MvpFragment<BasePresenter<ContextProvider>>(), ContextProvider {

    /**
     * Used by computeItemOffset to spread this many items across the screen width.
     */
    private val columnCount = 5

    private var recyclerView: RecyclerView? = null

    private var beautyBeans: ArrayList<BeautyBean>? = null

    private var adapter: BeautyAdapter? = null

    /**
     * Mirrors the has_tiped preference; once it is true, every selected item gets isTipShowed,
     * while before that only position 0 does.
     */
    private var hasTipped = false

    private var listener: BeautyConfigListener? = null

    /**
     * The last exposure value passed to switchFaceEffect; applyFilter compares against it to skip
     * resending an unchanged value.
     */
    private var curProgressType = 0


    fun getBeautyConfig() = beautyConfig

    fun getBeautyBeans() = beautyBeans

    fun getAdapter() = adapter

    fun isHasTipped() = hasTipped

    fun getListener() = listener

    fun setListener(showBeautifulAdjust: BeautyConfigListener) {
        listener = showBeautifulAdjust
    }

    /**
     * Holds curStyle and the 16-entry beautySetList; sendBeautyConfig reads beautySetP1 to
     * beautySetP4 from it.
     */
    private var beautyConfig = BeautyConfig()

    companion object {
        fun create() = BeautifulFaceFragment()
    }

    override fun createPresenter(): BasePresenter<ContextProvider> = createBasePresenter()

    override fun getLayoutId() = R.layout.fragment_beautiful_face

    protected fun createBasePresenter(): BasePresenter<ContextProvider> {
        return BasePresenter(lifecycleRegistry, this)
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        recyclerView = view?.let { it.findViewById<View>(R.id.recycler_beautiful_face) as RecyclerView }
    }

    override fun initData(savedInstanceState: Bundle?) {
        adapter = BeautyAdapter(context)

        if (recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        // Each item gets 1dp of top and bottom padding and a left gap from computeItemOffset,
        // which is worked out again for each item.
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = DensityUtil.getInstance().dp2px(1f)
                outRect.bottom = DensityUtil.getInstance().dp2px(1f)
                outRect.left = computeItemOffset()
            }
        })

        if (recyclerView?.itemAnimator != null) {
            recyclerView?.itemAnimator = DefaultItemAnimator()
        }
        recyclerView?.setHasFixedSize(true)

        adapter?.apply {
            setItems(beautyBeans)
            recyclerView?.adapter = adapter
            setOnItemClickListener(object : ListAdapter2.OnItemClickListener<Any> {
                override fun onItemClick(position: Int, item: Any?) {
                    // saveBeautySetList runs while curStyle is still the previous style, and
                    // updateBeautyProgressList runs after it has changed, so the order of these
                    // three calls matters.
                    beautyConfig.saveBeautySetList()
                    beautyConfig.curStyle = (item as BeautyBean).beautyType
                    beautyConfig.updateBeautyProgressList()


                    // Walks every bean so that only the clicked one stays selected; every other
                    // bean is cleared and redrawn.
                    beautyBeans?.indices!!.forEach {
                        val temp = beautyBeans?.get(it)
                        if (position == it) {
                            // A tap on the item that is already selected changes no filter; for
                            // any position but 0, when a listener is set, it marks the tip as seen
                            // and passes the config to the listener.
                            if (temp != null && temp.isSelected) {
                                if (position != 0) {
                                    listener?.apply {
                                        updateBeautyItem(position, temp)
                                        onBeautyConfigChanged(beautyConfig)
                                    }
                                }
                            } else {
                                temp?.isSelected = true
                                temp?.isTipShowed = hasTipped || position == 0
                                adapter?.updateItem(position, temp)
                                applyFilter(requireActivity(), beautyConfig.curStyle)
                                sendBeautyConfig(requireActivity())
                            }

                        } else {
                            temp?.isSelected = false
                            adapter?.updateItem(it, temp)
                        }
                    }
                }

            })
        }

    }

    /**
     * Example: a 1080px screen, 30dp at 90px and an item width of 180px give (1080 - 90 - 900) / 5
     * = 18px; a negative result, when the items do not fit, becomes 0.
     */
    fun computeItemOffset(): Int {
        val itemWidth = DensityUtil.getInstance().getScreenWidth()
        val filterW = resources.getDimensionPixelOffset(R.dimen.view_filter_item_width)
        val fyWidth = (itemWidth - DensityUtil.getInstance().dp2px(30f) - filterW * columnCount) / columnCount
        return fyWidth.takeIf { it >= 0 } ?: 0
    }

    override fun onPause() {
        super.onPause()
        // Stores the enum ordinal, which loadBeautyData passes to checkSelected on the next load.
        PreferenceStore.setIntSync(activity, "selected_new_filter_id", beautyConfig.curStyle.ordinal)
        beautyConfig.saveBeautySetList()
        PreferenceStore.setObject(activity, "selected_beauty_filter_data", beautyConfig.beautySetList)
    }

    fun loadBeautyData(activity: FragmentActivity) {

        if (beautyBeans == null) {
            beautyBeans = ArrayList<BeautyBean>()
        } else {
            beautyBeans?.clear()
        }

        // A stored list that is missing or does not hold exactly 16 entries is replaced by the
        // defaults.
        var beautySetList: ArrayList<Int>? = PreferenceStore.getIntegerList(activity, "selected_beauty_filter_data")
        if (beautySetList == null) beautySetList = ArrayList()
        if (beautySetList.size != 16) {
            beautySetList.clear()
            val beautySetDefault = intArrayOf(55, 55, 45, 45, 5, 3, 2, 1, 5, 3, 2, 1, 5, 3, 2, 1)
            beautySetDefault.indices.forEach { beautySetList.add(beautySetDefault[it]) }
        }
        beautyConfig.beautySetList = beautySetList

        // Falls back to TYPE_FILTER_1's ordinal when nothing is stored.
        val selectedFilterId = PreferenceStore.getInt(activity, "selected_new_filter_id", CameraFilter.TYPE_FILTER_1.ordinal)
        hasTipped = PreferenceStore.getBoolean(activity, "has_tiped", false)
        (0..4).forEach {
            val bean = BeautyBean.create(it)
            bean.checkSelected(selectedFilterId)
            if (bean.isSelected) {
                bean.isTipShowed = hasTipped || (it == 0)
                beautyConfig.curStyle = bean.beautyType
                beautyConfig.updateBeautyProgressList()
            }
            beautyBeans?.add(bean)
        }

        applyFilter(activity, beautyConfig.curStyle)
        sendBeautyConfig(activity)
    }


    private fun applyFilter(activity: FragmentActivity, curStyle: CameraFilter?) {

        // Filters 1 to 3 send beautySetP4 as the exposure value and other non-null styles send 1;
        // a null style also sends P4 and is never skipped.
        val isExposureFilter = curStyle == CameraFilter.TYPE_FILTER_1 || curStyle == CameraFilter.TYPE_FILTER_2 || curStyle == CameraFilter.TYPE_FILTER_3

        // The switch is skipped when the value to send equals the last one sent. Example: moving
        // from filter 1 to filter 2 with the same P4 sends nothing, while moving to a style
        // outside 1 to 3 sends 1.
        if ((isExposureFilter && curProgressType != beautyConfig.beautySetP4) ||
                (!isExposureFilter && curProgressType != 1) || curStyle == null
        ) {
            curProgressType = if (isExposureFilter || curStyle == null) beautyConfig.beautySetP4 else 1
            if (activity is SuiPaiPushActivity) {
                activity.streamManager.switchFaceEffect(FaceEffectType.EFFECT_EXPOSURE, curProgressType, "")
            } else if (activity is SuiPaiPreviewActivity) {

                Logger2.error(">>>p>--- curProgressType4:" + curProgressType + " !")
                (activity as SuiPaiPreviewActivity).streamManager?.switchFaceEffect(FaceEffectType.EFFECT_EXPOSURE, curProgressType, "")
            }
        }
    }

    /**
     * A preview host whose streamManager is null gets nothing, because of the safe call.
     */
    private fun sendBeautyConfig(activity: FragmentActivity) {
        if (activity is SuiPaiPushActivity) {
            activity.streamManager.setCameraFilter(beautyConfig.curStyle, beautyConfig.beautySetP1, beautyConfig.beautySetP2,
                    beautyConfig.beautySetP3, beautyConfig.beautySetP4)
        } else if (activity is SuiPaiPreviewActivity) {

            Logger2.error(">>>p>--- 当前选择的:+ " + beautyConfig.curStyle
                    + ", p1:" + beautyConfig.beautySetP1
                    + ", p2:" + beautyConfig.beautySetP2
                    + ", p3:" + beautyConfig.beautySetP3
                    + ", p4:" + beautyConfig.beautySetP4
                    + " ; curProgressType4:" + curProgressType + " !")

            activity.streamManager?.setCameraFilter(beautyConfig.curStyle, beautyConfig.beautySetP1, beautyConfig.beautySetP2,
                    beautyConfig.beautySetP3, beautyConfig.beautySetP4)
        }
    }

    /**
     * Persists has_tiped the first time, so later loads start with tips shown on every selected
     * item.
     */
    private fun updateBeautyItem(position: Int, temp: BeautyBean?) {
        if (!hasTipped) {
            hasTipped = true
            PreferenceStore.setBooleanSync(context, "has_tiped", hasTipped)
        }
        temp?.isTipShowed = hasTipped || position == 0
        adapter?.updateItem(position, temp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface BeautyConfigListener {
        fun onBeautyConfigChanged(config: BeautyConfig)
    }
}
