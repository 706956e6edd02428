/*
 * Binds RewardsBean items into the child reward layout. Each row shows the description joined to
 * the count, and its icon is loaded into a SimpleDraweeView through ImageCacheUtil.
 */
package com.selterel.tga.clean.roomtask.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

public class RewardChildAdapter extends HeaderFooterAdapter<RewardsBean>{

    private ResizeOptions imageSize;

    protected RewardChildAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.fragment_room_screencast_reward_result_item_child, layoutManager);
        // Converts 100dp by 100dp to pixels for a ResizeOptions.
        imageSize = new ResizeOptions(DensityUtil.getInstance().dp2px(100.0F), DensityUtil.getInstance().dp2px(100.0F));
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, RewardsBean item) {
        // A description "Gem" with count 3 shows as "Gemx3".
        holder.setText(R.id.tv_award_num, item.getDescription() + "x" + item.getCount());
        SimpleDraweeView sdvImage = holder.getView(R.id.sdvHead);
        ImageCacheUtil.loadImage(sdvImage, item.getIcon());
    }

}
