/*
 * Shows interaction items in a RecyclerView split into two groups, each under a sticky header.
 * setData flattens the data's enabled list and its non-enabled list into one list and tags each
 * bean with category 0 or 1. getHeaderId returns that category, so consecutive rows with equal ids
 * share one header. Row binding fills the gift image, title, price and medal, while header binding
 * picks the header text by category and shows the enabled count only for category 0. Row taps go
 * to the listener set through setOnItemClickListener.
 */
package com.selterel.tga.clean.interact.interactmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.coreviews.stickyheader.StickyHeadersAdapter;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.MoneyFormatter;
import com.selterel.tga.R;
import com.selterel.tga.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InteractManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Set by the fragment; while it is null, taps are ignored.
     */
    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Flattened rows, with all category-0 items first and then all category-1 items; setData
     * clears and refills this same list instead of replacing it.
     */
    private List<InteractBean> items = new ArrayList<>();
    /**
     * Holds the last non-null data passed to setData.
     */
    private InteractData interactData;
    /**
     * Size of the enabled list from the last setData call, shown in the category-0 header; 0 when
     * that list is null.
     */
    private int enabledCount;

    protected InteractManagerAdapter(Context context) {
        this.context = context;
        // Ids come from getItemId, which returns the position, so an id names a slot rather than a
        // particular bean.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_interact_manager, parent, false);
        return new InteractItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InteractItemHolder itemHolder = (InteractItemHolder) holder;
        // A row position beyond the list is left unbound.
        if (position < items.size()) {
            final InteractBean item = items.get(position);
            // The image URL is built by AppConstants from the item name and the banner icon.
            String url = AppConstants.PropKeys.giftImageUrl(item.getItemName(),
                    item.getNewBannerIcon());
            ImageCacheUtil.loadImage(itemHolder.giftImage, url, -1, true);

            if(!TextUtils.isEmpty(item.getTitle())) {
                ((InteractItemHolder) holder).nameView.setText(item.getTitle());
            }

            // The price shows only for a positive cost, formatted by MoneyFormatter.toCentsString;
            // zero or a negative cost hides the view with GONE so it takes no space.
            if(item.getCostValue() > 0)  {
                itemHolder.priceView.setText(MoneyFormatter.toCentsString(item.getCostValue()));
                itemHolder.priceView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.priceView.setVisibility(View.GONE);
            }
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils.isFastClick filters out rapid repeat taps before the listener is
                    // reached.
                    if (!Utils.isFastClick() && itemClickListener != null && items != null) {
                        if (items.get(position) != null) {
                            itemClickListener.onItemClick(itemHolder.itemView, position, items.get(position));
                        }
                    }
                }
            });
            if (item.getMedal() != null) {
                MedalBean medal = item.getMedal();
                itemHolder.medalView.setVisibility(View.VISIBLE);
                // A medal shows only with a non-empty name and a level above 0; otherwise it is
                // hidden, just as when there is no medal.
                if (!TextUtils.isEmpty(medal.getName()) && medal.getLevel() > 0) {
                    itemHolder.medalView.setMedalText(medal.getName());
                    itemHolder.medalView.setMedalResource(medal.getLevel());
                } else {
                    itemHolder.medalView.setVisibility(View.GONE);
                }
            } else {
                itemHolder.medalView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // All enabled rows share id 0 and all non-enabled rows share id 1, so each group sits
        // under a single header.
        return items.get(position).getAdapterCategoryId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stock_sticky_head, parent, false);
        return new StickyHeadHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickyHeadHolder headHolder = (StickyHeadHolder) holder;
        // For example, 3 enabled and 5 non-enabled items put rows 0 to 2 under a header whose
        // count reads 3, and rows 3 to 7 under a header with the count hidden.
        if (position < items.size()) {
            if (items.get(position).getAdapterCategoryId() == 0) {
                headHolder.stockNameView.setText("已开启的互动");
                headHolder.countLayout.setVisibility(View.VISIBLE);
                headHolder.countView.setText(enabledCount + "");
            } else if (items.get(position).getAdapterCategoryId() == 1) {
                headHolder.stockNameView.setText("未开启的互动");
                headHolder.countLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    /**
     * 更新列表
     */
    public void setData(InteractData interactData) {
        // A null argument is ignored, leaving the current rows and count unchanged.
        if (interactData != null) {
            this.interactData = interactData;
            List<InteractBean> enableItems = interactData.getEnabledDatas();
            enabledCount = enableItems != null ? enableItems.size() : 0;
            items.clear();
            //1、已开启的
            if (enableItems != null) {
                for (InteractBean enableItem : enableItems) {
                    // The tags are written onto the beans themselves, so the caller's objects
                    // carry the category and enable flag after this call.
                    enableItem.setAdapterCategoryId(0);
                    enableItem.setEnable(true);
                    items.add(enableItem);
                }
            }
            List<InteractBean> noEnableItems = interactData.getNoEnabledDatas();
            //2、未开启的
            if (noEnableItems != null) {
                for (InteractBean noEnableItem : noEnableItems) {
                    noEnableItem.setAdapterCategoryId(1);
                    noEnableItem.setEnable(false);
                    items.add(noEnableItem);
                }
            }
            // A full change notification, which the fragment's observer also uses to invalidate
            // cached headers.
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    /**
     * Receives the tapped row view, its position and its bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int adapterPosition, InteractBean item);
    }

    /**
     * Looks up the row's views once for each inflated item layout.
     */
    public static class InteractItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleImageView giftImage;
        TextView nameView;
        TextView priceView;
        MedalView medalView;

        public InteractItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            giftImage = (SimpleImageView) itemView.findViewById(R.id.siv_gift);
            nameView = (TextView) itemView.findViewById(R.id.tv_interact_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_interact_price);
            medalView = (MedalView) itemView.findViewById(R.id.tv_medal);
        }
    }

    /**
     * Holds the header's title, its count text and the layout that wraps the count.
     */
    public static class StickyHeadHolder extends RecyclerView.ViewHolder {

        TextView stockNameView;
        TextView countView;
        LinearLayout countLayout;

        public StickyHeadHolder(View itemView) {
            super(itemView);
            stockNameView = (TextView) itemView.findViewById(R.id.tv_stock_name);
            countView = (TextView) itemView.findViewById(R.id.tv_interact_count);
            countLayout = (LinearLayout) itemView.findViewById(R.id.ll_interact_count);
        }
    }
}
