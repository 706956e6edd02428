/*
 * Shows the ten filter options in a horizontal list with an intensity seek bar, and pushes the
 * chosen filter to the hosting activity's stream manager. loadFilters must run first: it fills
 * filterList, selectedId and selectedBean from preferences. initViews then wires the seek bar and
 * item clicks, and initData hands filterList to the adapter. Clicking an item or dragging the bar
 * updates selectedBean and calls applyToActivity. onPause writes the selection and every item's
 * progress back to preferences.
 */
package com.selterel.tga.clean.view.magicwindow.effect

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selterel.basedata.storage.PreferenceStore
import com.selterel.livearch.context.ContextProvider
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.layout.adapter.ListAdapter2
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.presenter.Presenter
import com.selterel.sputils.util.DensityUtil
import com.selterel.sputils.util.Logger2
import com.selterel.tga.R
import com.selterel.tga.clean.push.SuiPaiPushActivity
import com.selterel.tga.clean.push.preview.SuiPaiPreviewActivity

/**
 * Description：美颜-滤镜
 */
class FilterFragment : MvpFragment<BasePresenter<ContextProvider>>() , ContextProvider {

    /**
     * Stays null until loadFilters runs; the item click handler dereferences it with !!, so clicks
     * before loading would crash.
     */
    var filterList: ArrayList<EffFilterBean>? = null
    private var recyclerView: RecyclerView? = null
    var filterAdapter: FilterAdapter? = null
    /**
     * Index into filterList; 0 is the entry with no filter, and it keeps the seek bar hidden.
     */
    var selectedId: Int = 0
    var selectedBean: EffFilterBean? = null
    /**
     * Used only by getItemSpacing, to spread five items evenly across the screen width.
     */
    private val columnCount = 5
    /**
     * Per-index progress values read in loadFilters; onPause persists them only when this is
     * non-null, which means loadFilters has run.
     */
    private var savedIds: ArrayList<Int>? = null
    var seekLayout: LinearLayout? = null
    var seekBar: SeekBar? = null
    var progressText: TextView? = null

    override fun createPresenter(): BasePresenter<ContextProvider> {
        return createBasePresenter()
    }

    companion object {

        fun create(): FilterFragment {
            return FilterFragment()
        }

    }

    protected fun createBasePresenter(): BasePresenter<ContextProvider> {
        return BasePresenter(lifecycleRegistry, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_filter
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        seekLayout = view?.findViewById<LinearLayout>(R.id.seekView)
        progressText = view?.findViewById<TextView>(R.id.settingProgress)
        progressText?.setText("0")
        seekBar = view?.findViewById<SeekBar>(R.id.settingBar)
        seekBar?.progress = 0
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                Logger2.info("LHCD  滤镜数值:  $i")
                // The new value is written into the selected bean, so onPause later saves it at
                // that bean's index.
                selectedBean?.progress = i
                progressText?.setText("$i")
                applyToActivity(requireActivity())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        recyclerView = view?.findViewById<RecyclerView>(R.id.stageRcv)
        filterAdapter = FilterAdapter(context)
        filterAdapter?.setOnItemClickListener(object : ListAdapter2.OnItemClickListener<Any> {
            override fun onItemClick(position: Int, data: Any?) {
                Logger2.info("LHD filterAdapter?.setOnItemClickListener  $position")
                selectedId = position
                // Every item's progress is reset to 35, not only the clicked one. For example, a
                // filter left at 80 reads 35 again after switching away and back.
                var size = filterList!!.size
                for (i in 0 until  size) {
                    filterList?.get(i)?.progress =35
                    filterList?.get(i)?.isSelected = position == i
                }
                filterAdapter?.refresh()

                // Position 0 is the no-filter entry, which has no intensity to adjust.
                if(position > 0) {
                    seekLayout?.visibility = View.VISIBLE
                } else {
                    seekLayout?.visibility = View.GONE
                }
                if (data != null) {
                    // The adapter's data is assumed to be an EffFilterBean; any other type would
                    // throw ClassCastException here.
                    selectedBean = data as EffFilterBean
                    selectedBean?.progress =35
                    seekBar?.setProgress(selectedBean?.progress!!)
                    progressText?.setText(selectedBean?.progress.toString())
                    applyToActivity(requireActivity())

                }
            }
        })

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // An existing layout manager is kept; otherwise a horizontal one is installed so items
        // form a single row.
        if (recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = DensityUtil.getInstance().dp2px(1f)
                outRect.bottom = DensityUtil.getInstance().dp2px(1f)
                // The gap before each item comes from getItemSpacing, so the five visible items
                // spread across the width.
                outRect.left = getItemSpacing()
            }
        })
        if (recyclerView?.itemAnimator != null) {
            recyclerView?.itemAnimator = DefaultItemAnimator()
        }
        recyclerView?.setHasFixedSize(true);
        // This restores the seek bar for a selection loaded earlier, but only when it is a real
        // filter (index above 0).
        if(selectedBean != null && selectedId > 0) {
            seekLayout?.visibility = View.VISIBLE
            seekBar?.progress = selectedBean?.progress!!
            progressText?.text = selectedBean?.progress!!.toString()
        }
        filterAdapter?.setItems(filterList)
        recyclerView?.adapter = filterAdapter

    }

    /**
     * Worked example: screen 1080 px, dp2px(30) = 90 at density 3, item width 150 px gives (1080 -
     * 90 - 5 * 150) / 5 = 48 px. If the items don't fit, the negative result is clamped to 0.
     */
    fun getItemSpacing(): Int {
        val totalWidth = DensityUtil.getInstance().screenWidth
        val filterWidth = resources.getDimensionPixelOffset(R.dimen.view_filter_item_width)
        val space = (totalWidth - DensityUtil.getInstance().dp2px(30f) - columnCount * filterWidth) / columnCount
        return if (space < 0) 0 else space
    }

    /**
     * Integer division scales the stored progress down by ten (35 becomes 3). Only the two
     * activity types shown receive the effect; any other host is ignored.
     */
    private fun applyToActivity(requireActivity: FragmentActivity) {
        selectedBean?.also {
            val progress = it.progress /10
            if (requireActivity is SuiPaiPushActivity) {
                requireActivity.streamManager.switchFaceEffect(selectedBean?.filterType, progress, "");

            } else if (requireActivity is SuiPaiPreviewActivity) {
                requireActivity.streamManager?.switchFaceEffect(selectedBean?.filterType, progress, "");

            }
        }

    }

    /**
     * This clears and rebuilds the list, so it can be called again. The saved selection defaults
     * to index 1, and a missing or short saved list gives 35 for each absent entry.
     */
    fun loadFilters(requireActivity: FragmentActivity) {
        if (filterList == null) {
            filterList = arrayListOf()
        } else {
            filterList?.clear()
        }
        selectedId = PreferenceStore.getInt(requireActivity, "selected_eff_filter_id", 1)
        savedIds = PreferenceStore.getIntegerList(requireActivity, "selected_eff_filter_data")
        if (savedIds == null) {
            savedIds = arrayListOf()
        }
        val size = savedIds!!.size
        for (i in 0 until 10) {
            val data = if (size > i) savedIds!![i] else 35
            val bean = EffFilterBean.create(i, data)
            bean.isSelected = selectedId == i
            filterList?.add(bean)
            // A selectedId outside 0..9 matches no bean, so selectedBean keeps its previous value
            // and nothing is applied.
            if (selectedId == i) {
                selectedBean = bean
                applyToActivity(requireActivity)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // This write is synchronous, so the selection is stored before the fragment goes further.
        PreferenceStore.setIntSync(activity, "selected_eff_filter_id", selectedId)
        if (savedIds != null) {

            // The list is rebuilt in filterList order so that entry i lines up with
            // EffFilterBean.create(i) on the next load; a null progress falls back to 35.
            savedIds?.clear()
            var size = filterList!!.size
            for (i in 0 until size) {
                savedIds?.add(filterList?.get(i)?.progress?:35)
            }
            PreferenceStore.setObject(activity, "selected_eff_filter_data", savedIds)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
