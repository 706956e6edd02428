/*
 * Binds the top three of a ranking into a fixed row of three slots. Each slot gets a numbered
 * badge, a circular avatar whose border colour depends on its rank, and an image loaded through
 * ImageCacheUtil. getItemCount reports three no matter how many items exist, so slots past the end
 * of items are bound empty. replaceData swaps in a new list and redraws all slots, and the
 * spanCount set by the owning view is passed to every image load.
 */
package com.selterel.tga.clean.contributelist.daytopthree;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.utils.span.DensityUtil;

import java.util.List;

public class RankAdapter extends HeaderFooterAdapter<RankItem> {


    protected RankAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.rank_list_item, layoutManager);
    }

    @Override
    protected void onBindItem(ViewHolder viewHolder, int i, RankItem rankItem) {
        // With a null list nothing is bound.
        if(items == null){
            return;
        }
        // A slot with no item is cleared so a recycled view shows no stale picture. For example,
        // with two items the slot i = 2 has 2 - 1 < 2, so it hides its badge and clears its
        // avatar.
        if( items.size() -1 < i){
            viewHolder.setVisible(R.id.circle_num,false);
            ((SimpleDraweeView) viewHolder.getView(R.id.rank_iv_personal)).setImageURI((Uri) null);
            return;
        }else {
            viewHolder.setVisible(R.id.circle_num,true);
        }
        // A null entry inside the list keeps the badge visible but binds nothing else.
        if(rankItem == null){
            return;
        }

        TextView tv_num = (TextView) viewHolder.getView(R.id.circle_num);
        setRankBadge(tv_num, i);

        SimpleDraweeView mDraweeView_personal = (SimpleDraweeView) viewHolder.getView(R.id.rank_iv_personal);
        // The rounding params are read from this view's hierarchy, edited, and then set back on
        // the same view.
        RoundingParams params = buildRoundingParams(mDraweeView_personal, i);
        ((SimpleDraweeView) viewHolder.getView(R.id.rank_iv_personal)).getHierarchy().setRoundingParams(params);

        String iconUrl = "";
        if (rankItem != null && rankItem.getStealthy() != null && rankItem.getStealthy().isHide()) {
            try {
                iconUrl = Uri.parse("res://" + context.getPackageName() + "/2130838654").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iconUrl = rankItem != null ? rankItem.getAvatar() : "";
        }
        // The load depends on the item's own avatar being non-empty, not on iconUrl. With no
        // avatar, the view keeps whatever image it already had, even for a hidden user.
        if (!TextUtils.isEmpty(rankItem.getAvatar()))
            ImageCacheUtil.loadImage((SimpleDraweeView) viewHolder.getView(R.id.rank_iv_personal),iconUrl,spanCount,true);

    }

    @Override
    public int getItemCount() {
        // Fixed at three so the row always shows three slots, filled or empty. onBindItem handles
        // positions past the end of the list.
        return 3;
    }

    /**
     * Any position outside 0 to 2 leaves the badge's text and background unchanged.
     */
    private void setRankBadge(TextView rank, int position) {
        switch (position) {
            case 0:
                rank.setText("1");
                rank.setBackgroundResource(R.drawable.shape_order_first);
                break;
            case 1:
                rank.setText("2");
                rank.setBackgroundResource(R.drawable.shape_order_second);
                break;
            case 2:
                rank.setText("3");
                rank.setBackgroundResource(R.drawable.shape_order_third);
                break;
        }
    }

    /**
     * Edits and returns the view's existing RoundingParams, setting a 1 dp circular border in a
     * per-rank colour. Positions outside 0 to 2 keep the -1 colour. The hierarchy must already
     * carry rounding params, because they are used directly.
     */
    private RoundingParams buildRoundingParams(SimpleDraweeView mDraweeView_personal, int position) {

        RoundingParams params = mDraweeView_personal.getHierarchy().getRoundingParams();

        int color = -1;  // 255,255,255
        switch (position) {
            case 0:
                color = Color.parseColor("#ff7e00");
                break;
            case 1:
                color = Color.parseColor("#ffa400");
                break;
            case 2:
                color = Color.parseColor("#ffd700");
                break;
            default:
                break;
        }
        // dip2px converts the 1 dp border width into pixels for the screen's density.
        params.setBorder(color, DensityUtil.dip2px(context, 1.0F));
        params.setRoundAsCircle(true);

        return params;
    }

    /**
     * Copies the argument into the adapter's own list. The argument must not be that same list,
     * because the list is cleared before copying.
     */
    public void  replaceData(List<RankItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


}
