/*
 * Binds each week star entry to an item_week_star row: gift icon, gift name, rank and a count
 * line, with at most ten rows shown.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.WeekStarItem;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

public class WeekStarAdapter extends HeaderFooterAdapter<WeekStarItem> {

    protected WeekStarAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_week_star, layoutManager);
    }

    @Override
    public int getItemCount() {

        // Caps the list at ten rows: 15 items give 10, and 7 items give 7.
        return items.size() <= 10 ? items.size() : 10;
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, WeekStarItem item) {
        // A null item hides the icon and blanks every text field, so a reused row shows no stale
        // data.
        SimpleDraweeView iconView = (SimpleDraweeView) holder.getView(R.id.rankview);
        if (item != null) {
            iconView.setVisibility(View.VISIBLE);
            // Items without an icon URL get the blank gift drawable instead of a loaded image.
            if(!TextUtils.isEmpty(item.getIcon())) {
                ImageCacheUtil.loadImage(iconView, item.getIcon(), getSpanCount(), true);
            }else{
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_gift_blank));
            }
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (item != null && !TextUtils.isEmpty(item.getGiftName())) {
            holder.getTextView(R.id.tv_gift_name).setText(item.getGiftName());
        } else {
            holder.getTextView(R.id.tv_gift_name).setText("");
        }

        if (item != null) {
            // Rank 1 shows its count and how far it is above topCount; other ranks show how far
            // they are below it, each difference clamped at zero. Rank 1 with count 120 and
            // topCount 100 shows 20, and rank 3 with count 40 and topCount 100 shows 60.
            if (item.getRank() == 1) {
                holder.getTextView(R.id.tv_info).setText(context.getString(R.string.week_star_item_info2, item.getCount(), item.getCount() - item.getTopCount() > 0 ? item.getCount() - item.getTopCount() : 0));
            } else {
                holder.getTextView(R.id.tv_info).setText(context.getString(R.string.week_star_item_info1, item.getCount(), item.getTopCount() - item.getCount() > 0 ? item.getTopCount() - item.getCount() : 0));
            }
        } else {
            holder.getTextView(R.id.tv_info).setText("");
        }

        if (item != null) {
            holder.getTextView(R.id.tv_order).setText(context.getString(R.string.week_star_order, item.getRank()));
        } else {
            holder.getTextView(R.id.tv_order).setText("");
        }
    }
}
