/*
 * Shows the gift income list and the total for one income period in a pull-to-refresh list.
 * initData reads the period from the arguments set by newInstance and the room id from shared
 * preferences. loadIncome sends both to the presenter, which answers through onIncomeLoaded or
 * onIncomeLoadFailed. Those callbacks end the refresh and switch between the no-income label and
 * the income block. Only the week page loads on its own; other pages load when loadIncome is
 * called from outside or on refresh.
 */
package com.selterel.tga.kt.income

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.calvavel.ptrlayout.PtrFrameLayout
import cn.calvavel.ptrlayout.PtrState
import com.selterel.basedomain.biz.GiftIncomeUseCase
import com.selterel.basedomain.entity.GiftIncomeBean
import com.selterel.coreviews.CommonContainer
import com.selterel.tga.R
import com.selterel.tga.clean.base.fragment.MvpFragment
import com.selterel.tga.clean.di.FragmentInjectorComponent
import com.selterel.tga.common.UserSession
import com.selterel.tga.data.prefs.SharedPrefsHelper
import java.util.Locale
import javax.inject.Inject

class IncomeFragment : MvpFragment<FragmentInjectorComponent, GiftIncomePresenter>(), GiftIncomeView {

    // the injected property: a plain `presenter` here reads MvpFragment's field, still empty
    override fun createPresenter(): GiftIncomePresenter? = this::presenter.get()

    /**
     * Injection fills presenter, and createPresenter reads that lateinit field, which throws if it
     * is read before this has run.
     */
    override fun initComponent() {
        buildComponent().inject(this)
    }

    lateinit var commonContainer: CommonContainer

    lateinit var recyclerView: RecyclerView

    lateinit var ptrFrameLayout: PtrFrameLayout

    lateinit var tvNoIncome: TextView

    lateinit var llIncomeInfo: LinearLayout

    lateinit var tvIncome: TextView

    lateinit var tvIncomeDot: TextView

    lateinit var incomeAdapter: GiftIncomeAdapter

    @Inject
    lateinit var presenter: GiftIncomePresenter

    /**
     * initData overwrites this from the arguments.
     */
    private var incomeType = GiftIncomeUseCase.IncomeType.WEEK_INCOME.ordinal

    private var roomId = ""

    override fun initView(v: View) {
        commonContainer = v.findViewById<View>(R.id.viewContainer) as CommonContainer
        recyclerView = v.findViewById<View>(R.id.recyclerView) as RecyclerView
        ptrFrameLayout = v.findViewById<View>(R.id.content) as PtrFrameLayout
        tvNoIncome = v.findViewById<View>(R.id.tv_no_income) as TextView
        llIncomeInfo = v.findViewById<View>(R.id.ll_income_info) as LinearLayout
        tvIncome = v.findViewById<View>(R.id.tv_gift_income) as TextView
        tvIncomeDot = v.findViewById<View>(R.id.tv_gift_income_dot) as TextView

        // The no-income label stays in place of the total until a non-empty result arrives.
        tvNoIncome.visibility = View.VISIBLE
        llIncomeInfo.visibility = View.INVISIBLE
    }

    override fun initData() {
        // Arguments must be set, as newInstance does; a fragment made without them throws here.
        incomeType = arguments!!.getInt(IncomeFragment.key)
        roomId = SharedPrefsHelper.getString(context, UserSession.roomId, "0")
        setupRecyclerView()
        // Only the week page loads here. The month page waits for its tab to be selected.
        if (incomeType == GiftIncomeUseCase.IncomeType.WEEK_INCOME.ordinal) {
            loadIncome()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_kt_gift_income

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter gets its own LinearLayoutManager, separate from the one set on the
        // RecyclerView.
        incomeAdapter = GiftIncomeAdapter(context, R.layout.item_kt_gift_income, LinearLayoutManager(context))
        recyclerView.adapter = incomeAdapter
        ptrFrameLayout.setOnRefreshListener(object : PtrFrameLayout.OnRefreshListener {
            override fun onRefresh() {
                loadIncome()
            }

        })
        ptrFrameLayout.setPullToRefresh(false)
    }

    companion object {
        val incomeTypeKey = "key_income_type"

        /**
         * newInstance writes the type and initData reads it under this same key.
         */
        val key: String
            get() = incomeTypeKey

        fun newInstance(incomeType: Int): IncomeFragment {
            val fragment = IncomeFragment()
            val bundle = Bundle()
            bundle.putInt(key, incomeType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sends the roomId and incomeType that initData set; before that it sends the field defaults.
     */
    fun loadIncome() {
        presenter.loadGiftIncome(roomId, incomeType)
    }

    override fun onIncomeLoaded(bean: GiftIncomeBean) {
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_SUCCESS)
        // An empty result keeps the adapter's earlier rows and only swaps which block is visible.
        if (bean.giftIncomeInfos.size == 0) {
            tvNoIncome.visibility = View.VISIBLE
            llIncomeInfo.visibility = View.INVISIBLE
        } else {
            tvNoIncome.visibility = View.INVISIBLE
            llIncomeInfo.visibility = View.VISIBLE
            // Locale.US fixes the separator as a dot, so 1234.5 becomes "1234.50" and is shown as
            // "1234" plus ".50".
            val income = String.format(Locale.US, "%.2f", bean.totalIncome)
            // The integer part and the decimals are shown in separate views
            if (income.contains(".")) {
                val temps = income.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (temps.size >= 2) {
                    tvIncome.text = temps[0]
                    tvIncomeDot.text = "." + temps[1]
                }
            } else {
                // Text without a dot is shown whole, with ".00" after it.
                tvIncome.text = income
                tvIncomeDot.text = ".00"
            }
            // Clearing first replaces the rows from a previous load instead of appending to them.
            incomeAdapter.items.clear()
            incomeAdapter.items.addAll(bean.giftIncomeInfos)
            incomeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The earlier list and total stay on screen; only the refresh state changes and a toast
     * appears.
     */
    override fun onIncomeLoadFailed() {
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_FAILURE)
        Toast.makeText(context, getString(R.string.err_get_gift), Toast.LENGTH_SHORT).show()
    }

}
