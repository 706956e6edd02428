/*
 * Shows a grid of toggleable function items in a RecyclerView and reports each tap to a
 * LiveFunctionView.OnFunctionItemClickListener. newInstance stores the column count and cell size
 * in the arguments. initData reads them back to build a GridLayoutManager and a
 * HeaderFooterAdapter over the functions list, and onViewReady then attaches the click handler to
 * that adapter. A tap flips the item's checked state and clears its red point. It then hands the
 * item back to the adapter and forwards the new state to the listener method chosen by the item's
 * name.
 */
package com.selterel.tga.clean.push.pushfunction

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.selterel.coreviews.b.a.BaseRecyclerAdapter
import com.selterel.coreviews.b.a.HeaderFooterAdapter
import com.selterel.coreviews.b.a.ViewHolder
import com.selterel.livearch.fragment.BaseFragment
import com.selterel.tga.R

class LiveFuncFragment : BaseFragment() {

    companion object Factory {
        private val offNumberKey = "offnumber"
        private val isPortraitKey = "isPortrait"
        fun getNewInstance(): String = offNumberKey
        private val itemWidthKey = "mitemWidth"
        private val itemHeightKey = "itemHeight"
        fun getItemWidthKey(): String = itemWidthKey
        fun getItemHeightKey(): String = itemHeightKey

        /**
         * 实例化
         * @param offNumber 整体数
         */
        fun newInstance(offNumber: Int, itemWidth: Int, itemHeight: Int): LiveFuncFragment {
            val liveFuncFragment = LiveFuncFragment()
            val bundle = Bundle()
            bundle.putInt(getNewInstance(), offNumber)
            bundle.putInt(getItemWidthKey(), itemWidth)
            bundle.putInt(getItemHeightKey(), itemHeight)
            liveFuncFragment.arguments = bundle

            return liveFuncFragment
        }
    }

    private var recyclerView: RecyclerView? = null
    private var listener: LiveFunctionView.OnFunctionItemClickListener? = null
    private var adapter: HeaderFooterAdapter<FunctionItem>? = null
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    override fun getLayoutId(): Int = R.layout.fragment_live_funcaction

    private var cache: HashMap<Any, Any>? = null

    /**
     * The adapter keeps the list object this field holds when initData runs, so setFunctions has
     * to be called before then for the grid to show those items; the click handler reads this
     * field at click time.
     */
    private var functions = ArrayList<FunctionItem>()

    private var spanCount: Int = 4

    /**
     * 初始化view
     */
    override fun initViews(view: View?) {
        super.initViews(view)
        recyclerView = view?.let { it.findViewById<View>(R.id.live_funcation_list) as RecyclerView }
    }

    /**
     * 获取参数
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Arguments must already be set, as newInstance does, or the !! throws; a key that is
        // absent reads as 0.
        spanCount = arguments!!.getInt(getNewInstance())
        itemWidth = arguments!!.getInt(getItemWidthKey())
        itemHeight = arguments!!.getInt(getItemHeightKey())
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        adapter = object : HeaderFooterAdapter<FunctionItem>(context, R.layout.item_live_function,
                functions, gridLayoutManager) {
            override fun onBindItem(holder: ViewHolder?, position: Int, item: FunctionItem?) {
                // Each cell is forced to the fixed size from the arguments before its content is
                // bound, and requestLayout applies the new size.
                val view = holder?.getView<View>(R.id.rl_item_main)
                val layoutParams = view?.layoutParams
                layoutParams?.width = itemWidth
                layoutParams?.height = itemHeight
                view?.requestLayout()
                holder?.getTextView(R.id.tv_name)?.text = item?.name
                // A null item falls to the else branch, which passes resource 0 to the icon.
                if (item != null && item.isChecked) {
                    holder?.getImageView(R.id.iv_icon)?.setImageResource(item.checkedId)
                } else {
                    holder?.getImageView(R.id.iv_icon)?.setImageResource(item?.unCheckedId ?: 0)
                }
                holder?.getView<View>(R.id.redPoint)?.visibility = if (item != null && item.isShowRedPoint) View.VISIBLE else View.GONE

            }

        }
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter
    }

    /**
     * 设置功能项点击监听
     */
    override fun onViewReady() {
        super.onViewReady()
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Negative positions, positions past the end and any tap on an empty list are
                // ignored.
                if (position < 0 || functions.isEmpty() || position > functions.size - 1) {
                    return
                }
                val item = functions[position]
                item.isChecked = !item.isChecked

                if (item.isShowRedPoint) {
                    item.isShowRedPoint = false
                }

                // The changed item is handed back to the adapter at the same position before the
                // listener is told.
                adapter?.setItem(position, item)
                // The listener receives the state after the toggle. A name that matches none of
                // these labels is toggled but not reported, and nothing is sent when no listener
                // has been set.
                when (item.name) {
                    "摄像头" -> listener?.onCameraClicked(item.isChecked)
                    "麦克风" -> listener?.onMicClicked(item.isChecked)
                    "镜像反转" -> listener?.onMirrorClicked(item.isChecked)
                    "高级美颜" -> listener?.onBeautyClicked(item.isChecked)
                    "魔法表情" -> listener?.onMagicFaceClicked(item.isChecked)
                    "抠图" -> listener?.onCutoutClicked(item.isChecked)
                    "字号" -> listener?.onFontSizeClicked(item.isChecked)
                    "贵宾列表" -> listener?.onViewerListClicked(item.isChecked)
                    "悬浮弹幕" -> listener?.onFloatingDanmuClicked(item.isChecked)
                    "分享" -> listener?.onShareClicked(item.isChecked)
                }
            }

        })
    }


    fun setListener(listener: LiveFunctionView.OnFunctionItemClickListener?) {
        this.listener = listener
    }

    fun setFunctions(datas : ArrayList<FunctionItem>){
        this.functions = datas
    }

    /**
     * 清除相关的引用view
     */
    fun clearViewCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
