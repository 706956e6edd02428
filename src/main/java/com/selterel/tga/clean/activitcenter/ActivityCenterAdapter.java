/*
 * Binds each ActivityCenterEntity to a list row. The row shows a status label with its background,
 * the title, the time and the image, and getStatusText turns the status code into the label text.
 */
package com.selterel.tga.clean.activitcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.ActivityCenterEntity;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

public class ActivityCenterAdapter extends HeaderFooterAdapter<ActivityCenterEntity>{

    public ActivityCenterAdapter(Context context, int resourceId, RecyclerView.LayoutManager layoutManager) {
        super(context, resourceId,layoutManager);
    }

    @Override
    protected void onBindItem(ViewHolder viewHolder, int position, ActivityCenterEntity item) {
        // A null item is skipped, so the recycled row keeps whatever it showed before.
        if (item != null){
            TextView tvActivityStatus = viewHolder.getTextView(R.id.tv_activity_status);
            tvActivityStatus.setText(getStatusText(item.getStatus()));

            // Only status 2 gets the stop background; 0, 1 and any unknown code all use the start
            // background.
            if (item.getStatus() == 2){
                tvActivityStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_status_stop));
            } else {
                tvActivityStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_activity_status_start));
            }

            viewHolder.getTextView(R.id.tv_activity_name).setText(item.getTitle());

            viewHolder.getTextView(R.id.tv_activity_time).setText(item.getTime());

            // The view with id img_activity must be a SimpleDraweeView, or this cast throws.
            ImageCacheUtil.displayImage((SimpleDraweeView)viewHolder.getView(R.id.img_activity), item.getImageUrl());
        }
    }

    //Activity Status 0=即将开启, 1=进行中, 2=已结束
    private String getStatusText(int status){
        // Any code other than 0, 1 or 2 falls through to the empty string, so the label shows
        // blank.
        String statusText = "";
        if (status == 0){
            statusText = "即将开启";
        } else if (status == 1){
            statusText = "进行中";
        } else if (status == 2){
            statusText = "已结束";
        }
        return statusText;
    }

}
