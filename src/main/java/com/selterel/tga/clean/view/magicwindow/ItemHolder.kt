/*
 * Holds one filter-window row's picture, name and spinner, looked up once when the row is created
 * so that binding needn't search again.
 */
package com.selterel.tga.clean.view.magicwindow

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.selterel.livearch.router.imageload.SimpleImageView
import com.selterel.tga.R

/**
 * A row of a filter window list (R.layout.item_magic_filter): picture, name and load state.
 */
class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The not-null assertions make a layout without these ids fail when the holder is built, not
     * later at bind time.
     */
    val icon: SimpleImageView = itemView.findViewById<SimpleImageView>(R.id.magicItemIcon)!!
    val name: TextView = itemView.findViewById<TextView>(R.id.magicItemName)!!
    val loading: ProgressBar = itemView.findViewById<ProgressBar>(R.id.magicItemLoading)!!
}
