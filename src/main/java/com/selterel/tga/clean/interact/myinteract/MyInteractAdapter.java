/*
 * Binds each interaction item into an item_my_interact row of a RecyclerView: gift image, title,
 * price, medal and invite-count badge. onBindItem runs for each visible row through the
 * HeaderFooterAdapter base. updateInviteCount lets callers change one item's invite count in the
 * shared items list and then redraws the list.
 */
package com.selterel.tga.clean.interact.myinteract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.MoneyFormatter;
import com.selterel.tga.R;

/**
 * 已交互礼物列表adapter
 */
public class MyInteractAdapter extends HeaderFooterAdapter<InteractBean> {

    protected MyInteractAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_my_interact, layoutManager);
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, final InteractBean data) {
        SimpleImageView simpleImageView = holder.getView(R.id.siv_gift);
        String giftIcon = AppConstants.PropKeys.giftImageUrl(data.getItemName(), data.getNewBannerIcon());
        ImageCacheUtil.loadImage(simpleImageView, giftIcon, -1, true);
        
        if (!TextUtils.isEmpty(data.getTitle())) {
            holder.getTextView(R.id.tv_interact_name).setText(data.getTitle());

        }
        // The price shows only for a positive value, formatted by toCentsString; zero or a
        // negative value hides the view so it takes no space.
        if (data.getCostValue() > 0) {
            holder.getTextView(R.id.tv_interact_price).setText(MoneyFormatter.toCentsString(data.getCostValue()));
            holder.getTextView(R.id.tv_interact_price).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.tv_interact_price).setVisibility(View.GONE);
        }
        if (data.getMedal() != null){
            MedalBean medal = data.getMedal();
            MedalView tvMedal = holder.getView(R.id.tv_medal);
            tvMedal.setVisibility(View.VISIBLE);
            // A medal is shown only when the bean has one, its name is non-empty and its level is
            // above zero; for example, a named medal at level 0 stays hidden.
            if (TextUtils.isEmpty(medal.getName()) || medal.getLevel() <= 0) {

                tvMedal.setVisibility(View.GONE);
            } else {
                tvMedal.setMedalText(medal.getName());
                tvMedal.setMedalResource(medal.getLevel());
            }
        } else {
            holder.getView(R.id.tv_medal).setVisibility(View.GONE);
        }
    
        holder.getTextView(R.id.tv_new_num).setText(String.valueOf(data.getInviteCount()));
        // The badge container hides at zero, so a count of 3 shows "3" while a count of 0 leaves
        // the row without a badge.
        holder.getView(R.id.ll_news).setVisibility(data.getInviteCount() == 0 ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Sets the invite count on the first item whose host interactive id matches and leaves any
     * later item with the same id unchanged. The whole list is redrawn even when no item matched.
     */
    public void updateInviteCount(int hostInteractiveId, int curCount) {
        // items is the data list held by the base adapter; with no list there is nothing to update
        // or redraw.
        if (items == null) {
            return;
        }
        for (InteractBean bean : items) {
            if (bean.getHostInteractiveId() == hostInteractiveId) {
                bean.setInviteCount(curCount);
                break;
            }
        }

        notifyDataSetChanged();
    }
}
