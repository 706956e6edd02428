/*
 * Shows the beauty styles in the shared filter-row layout; each bind sets the picture from the
 * bean's resource id, the name and the selected state.
 */
package com.selterel.tga.clean.view.magicwindow.beauty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selterel.livearch.layout.adapter.ListAdapter2
import com.selterel.tga.R
import com.selterel.tga.clean.view.magicwindow.ItemHolder

/**
 * The beauty styles: picture and name, the selected one marked.
 */
class BeautyAdapter(context: Context?) : ListAdapter2<BeautyBean, ItemHolder>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
            ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_magic_filter, parent, false))

    override fun bindItem(holder: ItemHolder, position: Int) {
        val bean = getItem(position)
        holder.icon.setImageResource(bean.beautyImg)
        holder.name.text = bean.beautyName
        holder.itemView.isSelected = bean.isSelected
        // The row layout is shared with stages, which can show a spinner; it is hidden on every
        // bind so a recycled row never keeps one.
        holder.loading.visibility = View.GONE
    }
}
