/*
 * Binds each blocked user to a row showing the name, the block end time or a forever label, and an
 * unblock button whose taps go to the listener the fragment sets.
 */
package com.selterel.tga.kt.blocksetting

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.selterel.basedomain.entity.BlockUser
import com.selterel.coreviews.b.a.HeaderFooterAdapter
import com.selterel.coreviews.b.a.ViewHolder
import com.selterel.tga.R
import com.selterel.tga.utils.Utils

class BlockUserAdapter(context: Context?, layoutId: Int, layoutManager: RecyclerView.LayoutManager?,
                       private val blockType: Int): HeaderFooterAdapter<BlockUser>(context, layoutId, layoutManager) {

    /**
     * Must be set before any row is tapped; reading this lateinit field earlier throws.
     */
    private lateinit var listener: OnItemClickListener

    fun getListener(): OnItemClickListener {
        return listener
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onBindItem(holder: ViewHolder?, position: Int, item: BlockUser?) {
        // A null item leaves the row's views as they were.
        if (item ==null ){
            return
        }
        (holder!!.getView(R.id.tv_user_name) as TextView).text=item.userName
        // Multiplied by 1000 before formatting, so an expiredTime of 90 becomes 90000 for the date
        // and time helpers.
        val timeMm = item.expiredTime.times(1000)
        val date = Utils.getFormatTimeMM(timeMm)
        val time = Utils.getFormatTimeHHMM(timeMm)
        // Only the timed type shows an end time; any other type shows the forever text.
        if (blockType == BlockSettingPresenter.getTypeTimed()){
            (holder.getView(R.id.tv_block_time) as TextView).text=StringBuffer().append(date).append(" ").append(time)
        } else {
            (holder.getView(R.id.tv_block_time) as TextView).text=context.getString(R.string.block_forever)
        }
        (holder.getView(R.id.tv_unblock) as TextView).text=context.getString(R.string.user_unblock)
        (holder.getView(R.id.tv_unblock) as TextView).setOnClickListener {
            // Reports the position captured when the row was bound.
            getListener().onItemClick(position ,item)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(pos: Int, item: BlockUser)

    }


}
