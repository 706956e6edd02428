/*
 * Shows a fixed three-slot ranking strip: a() always reports 3 slots. b(...) inflates
 * rank_list_item into an ItemHolder and keeps the parent's context for colour lookups. a(holder,
 * position) shows the avatar plus a coloured badge numbered 1 to 3 for slots that have a RankItem,
 * and a placeholder avatar with no badge for slots that do not. Each slot forwards clicks, with
 * its position, to OnItemClickListener.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.view.OptionCircle;

import java.util.List;

public class RankListAdapter extends RecyclerView.a<RecyclerView.t> {
    LayoutInflater inflater;
    List<RankItem> items;
    OnItemClickListener listener;
    private int itemWidth;
    private Context context;

    @Override
    public RecyclerView.t b(ViewGroup parent, int viewType) {
        // Captured here because bindRankBadge reads colours through context during binding.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.rank_list_item, parent, false);
        ItemHolder holder = new ItemHolder(view);
        itemWidth = holder.getWidth();
        return holder;
    }

    @Override
    public void a(RecyclerView.t holder, final int position) {
        ItemHolder viewHolder = ((ItemHolder) holder);

        // A slot past the end of items gets the placeholder; with 2 items, position 2 gives 1 < 2,
        // so the avatar is the default and the badge is hidden.
        if (items == null || items.size() - 1 < position) {
            viewHolder.imgItem.setImageResource(R.drawable.img_user_icon80);
            viewHolder.circleNum.setVisibility(View.GONE);
        } else {
            RankItem item = items.get(position);
            viewHolder.circleNum.setVisibility(View.VISIBLE);
            // Badge text and colours come from the position, not from the item.
            bindRankBadge(viewHolder.circleNum, position);
            ImageCacheUtil.displayImage(((ItemHolder) holder).imgItem, item.getAvatar());
        }


        // The listener is set even on placeholder slots, so clicks there still report their
        // position.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Maps positions 0, 1 and 2 to badges "1", "2" and "3", each with its own text and background
     * colour; any other position leaves the badge as it was.
     */
    private void bindRankBadge(OptionCircle circleNum, int position) {
        switch (position) {
            case 0:
                circleNum.setText("1");
                circleNum.setColorText(context.getResources().getColor(R.color.rank_first));
                circleNum.setColorBackground(context.getResources().getColor(R.color.rank_first_background));
                break;
            case 1:
                circleNum.setText("2");
                circleNum.setColorText(context.getResources().getColor(R.color.rank_second));
                circleNum.setColorBackground(context.getResources().getColor(R.color.rank_second_background));
                break;
            case 2:
                circleNum.setText("3");
                circleNum.setColorText(context.getResources().getColor(R.color.rank_third));
                circleNum.setColorBackground(context.getResources().getColor(R.color.rank_third_background));
                break;
        }

    }

    @Override
    public int a() {
        // Always three slots, whatever the size of items; empty slots become placeholders.
        return 3;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ItemHolder extends RecyclerView.t {
        @BindView(R.id.rank_iv_personal)
        SimpleDraweeView imgItem;

        @BindView(R.id.circle_num)
        OptionCircle circleNum;

        /**
         * Kept so the adapter can attach the click listener to the whole item view.
         */
        View rootView;

        /**
         * Stays 0 until the item view's first pre-draw pass.
         */
        private int width;

        public ItemHolder(final View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);

            // Records the measured width at the first pre-draw, then removes the listener so this
            // happens once; returning true lets the draw proceed.
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    width = itemView.getMeasuredWidth();

                    if (null != itemView) {
                        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }

        /**
         * Returns 0 if called before the first pre-draw pass.
         */
        public int getWidth() {
            return width;
        }

    }
}
