/*
 * Shows a contribution ranking in a RecyclerView, one row per user score entry in list order.
 * updateData replaces the whole list and redraws, and each bind sets a medal icon for the first
 * three positions, the avatar and name (or a mystery placeholder for hidden users), a level badge
 * and the point count.
 */
package com.selterel.pkroom.pk.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.util.LevelBitmapUtil;
import com.selterel.pkroom.pk.util.LevelIconLoader;
import com.selterel.pkroom.pk.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜Adapter
 */

public class ContributionAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned copy of the entries; callers' lists are copied in, never kept.
     */
    private List<UserScoreEntity> entries;

    private Context context;

    public ContributionAdapter(Context context) {
        this.context = context;
        this.entries = new ArrayList<>();
    }

    public void updateData(List<UserScoreEntity> entities) {
        // A null list is ignored and the previous rows stay on screen; an empty list clears them.
        if (entities != null) {
            entries.clear();
            entries.addAll(entities);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lzpk_item_contri, parent, false);
        return new ContributionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContributionViewHolder vh = (ContributionViewHolder) holder;

        // Rows are recycled, so the icon must be hidden explicitly for positions 3 and up;
        // otherwise a reused holder would keep a medal from a top-three row.
        switch (position) {
            case 0:
                vh.rankIcon.setImageResource(R.mipmap.lzpk_reward_one);
                vh.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                vh.rankIcon.setImageResource(R.mipmap.lzpk_reward_two);
                vh.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                vh.rankIcon.setImageResource(R.mipmap.lzpk_reward_three);
                vh.rankIcon.setVisibility(View.VISIBLE);
                break;
            default:
                vh.rankIcon.setVisibility(View.GONE);
                break;
        }

        final UserScoreEntity entry = entries.get(position);
        // A null entry leaves the holder's texts and images as they were from its previous
        // binding.
        if (entry != null) {

            String icon = entry.getUserImage();
            String name = entry.getUserName();
            // 隐身用户显示神秘人头像和昵称
            if (entry.getStealthy() != null && entry.getStealthy().isHide()) {
                icon = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.img_mystery_man_touxiang).toString();
                // Hidden users show the stealth nickname in a separate text view with the normal
                // name container hidden; the two views are always toggled together so a recycled
                // holder shows only one.
                name = entry.getStealthy().getNickname();
                vh.secretText.setText(name);
                vh.container.setVisibility(View.GONE);
                vh.secretText.setVisibility(View.VISIBLE);
            } else {
                vh.nameText.setText(name);
                vh.container.setVisibility(View.VISIBLE);
                vh.secretText.setVisibility(View.GONE);
            }

            int balance = entry.getPoint();
            if (!TextUtils.isEmpty(icon)) {
                LevelIconLoader.getInstance().loadLevelImage(vh.avatar, icon);
            }
            if (!TextUtils.isEmpty(name)) {
            }
            // The badge bitmap is built from the entry's grade on every bind.
            UiUtils.setScaledBitmap(vh.gradeIcon, LevelBitmapUtil.createUserLevelBitmap(context, entry.getNewGrade(), 0));

            // Concatenating with an empty string turns the int points into text, e.g. 1520 becomes
            // "1520".
            vh.balanceText.setText("" + balance);
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Caches the row's child views once per holder so binding does no lookups.
     */
    static class ContributionViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public ImageView rankIcon;
        public ImageView gradeIcon;
        public TextView nameText, balanceText, secretText;
        public View container;

        public ContributionViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.lzpk_contri_usericon);
            rankIcon = (ImageView) itemView.findViewById(R.id.lzpk_contri_rank);
            gradeIcon = (ImageView) itemView.findViewById(R.id.lzpk_contri_grade);
            nameText = (TextView) itemView.findViewById(R.id.lzpk_contri_name);
            balanceText = (TextView) itemView.findViewById(R.id.lzpk_contri_balance);
            secretText = (TextView) itemView.findViewById(R.id.lzpk_contri_secret);
            container = itemView.findViewById(R.id.lzpk_contri_container);
        }
    }

}
