/*
 * Binds each gift income entry to a list row by filling the row layout's gift name, count and
 * income views. The adapter never reports fewer than one row.
 */
package com.selterel.tga.kt.income

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.selterel.basedomain.entity.GiftIncomeBean
import com.selterel.coreviews.b.a.HeaderFooterAdapter
import com.selterel.coreviews.b.a.ViewHolder
import com.selterel.tga.R

class GiftIncomeAdapter(context: Context?, layout: Int, layoutManager: RecyclerView.LayoutManager?)
    : HeaderFooterAdapter<GiftIncomeBean.GiftIncomeInfo>(context, layout, layoutManager) {

    /**
     * An empty list still reports one row, so the list never has zero rows. With three items it
     * reports three.
     */
    override fun getItemCount(): Int {
        return if (items.size == 0) 1 else items.size
    }

    override fun onBindItem(h: ViewHolder?, index: Int, item: GiftIncomeBean.GiftIncomeInfo?) {
        if (item != null) {
            (h!!.getView(R.id.tv_gift_name) as TextView).text = item.title
            (h.getView(R.id.tv_gift_num) as TextView).text = StringBuffer().append(item.itemCount)
            (h.getView(R.id.tv_income) as TextView).text = StringBuffer().append(item.itemIncome)
        }
    }

}
