/*
 * Shows the stage configs in the shared filter-row layout. Unlike the other lists, the picture may
 * come from the network, and a row shows a spinner while its stage is loading.
 */
package com.selterel.tga.clean.view.magicwindow.stage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selterel.livearch.layout.adapter.ListAdapter2
import com.selterel.livearch.router.imageload.ImageLoader
import com.selterel.livecore.domain.entity.gift.StageItemConfig
import com.selterel.tga.R
import com.selterel.tga.clean.view.magicwindow.ItemHolder

/**
 * The stages: picture and title, the selected one marked, a spinner while one loads (status -3).
 */
class StageAdapter(context: Context?) : ListAdapter2<StageItemConfig, ItemHolder>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
            ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_magic_filter, parent, false))

    override fun bindItem(holder: ItemHolder, position: Int) {
        val config = getItem(position)
        // The none entry and entries without an icon address use the local default picture; for
        // example, an empty iconUrl never reaches ImageLoader.
        if (config.isNoneItem || config.iconUrl.isNullOrEmpty()) {
            holder.icon.setImageResource(R.drawable.btn_lvjing_n)
        } else {
            ImageLoader.load(config.iconUrl, holder.icon)
        }
        holder.name.text = config.title
        holder.itemView.isSelected = config.isSelected
        // Every other load status hides the spinner, so a recycled row does not keep it.
        holder.loading.visibility = if (config.loadStatus == -3) View.VISIBLE else View.GONE
    }
}
