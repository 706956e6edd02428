/*
 * Binds a fixed five-row leaderboard. Each row shows its 1-based place in a coloured badge, a
 * name, an avatar and a progress bar coloured by place. getView fills the row from the RankItem at
 * that index, or fills a placeholder when the list is shorter than the row index. setOrderStyle
 * and setProgressStyle share the same index-to-style mapping. The bar length comes from the item's
 * count measured against totalRank.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter2 extends BaseAdapter {

    private Context context;

    /**
     * The constructor replaces this empty list with its argument, which is kept by reference and
     * may be null; getView checks for null before reading it.
     */
    private List<RankItem> rankItems = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Denominator for every row's progress value; zero gives every row an empty bar.
     */
    private int totalRank;

    public RankListAdapter2(Context context, List<RankItem> rankItems, int totalRank) {
        this.context = context;
        this.rankItems = rankItems;
        this.totalRank = totalRank;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Always five rows whatever the list size, so rows past the last item are drawn as
        // placeholders.
        return 5;
    }

    @Override
    public Object getItem(int i) {
        return rankItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RankViewHolder holder;
        // The four child views are looked up once per inflated row and cached in a holder stored
        // as the tag; recycled rows read the holder back instead of searching again.
        if (convertView == null) {
            holder = new RankViewHolder();
            convertView = inflater.inflate(R.layout.item_rank_list_popup, viewGroup, false);
            holder.orderView = (TextView) convertView.findViewById(R.id.tv_order);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        // Slots beyond the available items show a placeholder entry
        if (rankItems != null && rankItems.size() - 1 < i) {
            setOrderStyle(holder.orderView, i);
            // Passing 0 as the total takes the zero-total branch, so placeholder rows get an empty
            // bar in their place colour.
            setProgressStyle(holder.progressBar, 0, 0, i);
            holder.nameView.setText(context.getResources().getString(R.string.str_ranklist));
            holder.avatarView.setImageResource(R.drawable.img_user_icon80);
            return convertView;
        }
        // When rankItems is null, neither branch binds, and the row is returned as inflated or
        // recycled.
        if (rankItems != null) {
            RankItem item = rankItems.get(i);
            setOrderStyle(holder.orderView, i);
            setProgressStyle(holder.progressBar, item.getCount(), totalRank, i);
            // Names over 10 characters drop to size 14 instead of 18 (scaled pixels, the
            // setTextSize default), so an 11-character name gets 14.
            if (item.getUserName().length() > 10) {
                holder.nameView.setTextSize(14);
            } else {
                holder.nameView.setTextSize(18);
            }
            holder.nameView.setText(item.getUserName());
        }
        return convertView;
    }

    /**
     * Indices 0 to 4 pick text colour and badge shape. The values set before the switch equal case
     * 0, so any other index gets the first style. Indices 3 and 4 share a shape and differ only in
     * colour. The badge text is index + 1, so index 0 shows "1".
     */
    private void setOrderStyle(TextView textView, int index) {
        int textColor = context.getResources().getColor(R.color.order_text_1);
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_oral_1);
        switch (index) {
            case 0:
                textColor = context.getResources().getColor(R.color.order_text_1);
                drawable = context.getResources().getDrawable(R.drawable.shape_oral_1);
                break;
            case 1:
                textColor = context.getResources().getColor(R.color.order_text_2);
                drawable = context.getResources().getDrawable(R.drawable.shape_oral_2);
                break;
            case 2:
                textColor = context.getResources().getColor(R.color.order_text_3);
                drawable = context.getResources().getDrawable(R.drawable.shape_oral_3);
                break;
            case 3:
                textColor = context.getResources().getColor(R.color.order_text_4);
                drawable = context.getResources().getDrawable(R.drawable.shape_oral_4);
                break;
            case 4:
                textColor = context.getResources().getColor(R.color.order_text_5);
                drawable = context.getResources().getDrawable(R.drawable.shape_oral_4);
                break;
        }
        textView.setText((index + 1) + "");
        textView.setTextColor(textColor);
        textView.setBackground(drawable);
    }

    private void setProgressStyle(ProgressBar progressBar, int rank, int totalRank, int index) {
        // The share of the total goes through arctangent and is divided by 1.57, close to half pi,
        // so the value climbs fast for small shares and flattens below 100. A count equal to the
        // total gives atan(4) ≈ 1.326, so 84. A quarter of the total gives atan(1) ≈ 0.785, so 50.
        // A zero total returns 0 before any division.
        int progress = totalRank == 0 ? 0 : (int) (Math.atan((rank / (double) totalRank) * 4) / 1.57 * 100);
        PluLogUtil.eLog("set progress bar style ----- rank : " + rank + " , totalRank : " + totalRank + " , progress : " + progress);

        // The same fallback as in setOrderStyle applies: indices outside 0 to 4 keep this first
        // drawable.
        Drawable progressDrawable = context.getResources().getDrawable(R.drawable.rank_progress_1);
        switch (index) {
            case 0:
                progressDrawable = context.getResources().getDrawable(R.drawable.rank_progress_1);
                break;
            case 1:
                progressDrawable = context.getResources().getDrawable(R.drawable.rank_progress_2);
                break;
            case 2:
                progressDrawable = context.getResources().getDrawable(R.drawable.rank_progress_3);
                break;
            case 3:
                progressDrawable = context.getResources().getDrawable(R.drawable.rank_progress_4);
                break;
            case 4:
                progressDrawable = context.getResources().getDrawable(R.drawable.rank_progress_corners_5);
                break;
        }
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setProgress(progress);
    }

    /**
     * Only stores the value; rows already on screen keep their bars until getView binds them
     * again.
     */
    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }

    static class RankViewHolder {
        TextView orderView;
        CircleImageView avatarView;
        TextView nameView;
        ProgressBar progressBar;
    }
}
