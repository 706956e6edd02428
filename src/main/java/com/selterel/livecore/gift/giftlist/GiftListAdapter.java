/*
 * Feeds a RecyclerView whose items are whole pages. Each item is either a GiftGridAdapter, shown
 * in a nested grid RecyclerView, or a Stock placeholder, shown as a text view. getItemViewType
 * picks the layout from the item's class, createHolderForType inflates and sets it up, and
 * bindHolder attaches the page's adapter or applies the theme color. updateLayout stores spacing
 * and column count before replacing the items, so holders built for the new items use them.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.livearch.layout.adapter.ListAdapter2;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.gift.window.GiftWindowTheme;

import java.util.List;

public class GiftListAdapter extends ListAdapter2 {
    /**
     * Theme used only for the Stock text color; it is null until setWindowStyle is called.
     */
    private GiftWindowTheme windowStyle;
    /**
     * Column count for new page grids. It is read only when a gift holder is created, so grids
     * already built keep their column count.
     */
    private int spanCount = 2;
    /**
     * Item offsets in pixels; both stay -1 until updateLayout sets them.
     */
    private int topSpacing = -1;
    private int sideSpacing = -1;

    private final int ITEM_TYPE_GIFT = 11;
    private final int ITEM_TYPE_STOCK = 22;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolderForType(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftListViewHolder) holder, position);
    }

    public GiftListAdapter(Context context) {
        super(context);
    }

    public void setWindowStyle(GiftWindowTheme windowStyle) {
        this.windowStyle = windowStyle;
    }

    /**
     * The decorations read topSpacing and sideSpacing on every layout pass, so new values also
     * reach grids built earlier, unlike spanCount.
     */
    public void updateLayout(List<Object> giftAdapters, int topSpacing, int sideSpacing, int spanCount) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
        setItems(giftAdapters);
    }

    public GiftListViewHolder createHolderForType(ViewGroup parent, int viewType) {
        GiftListViewHolder holder;
        if (viewType == ITEM_TYPE_GIFT) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_list_lzc,
                    parent, false);
            RecyclerView giftRecycler = (RecyclerView) view.findViewById(R.id.giftRv);
            try {
                // A layout manager already set by the inflated layout is kept; a grid with
                // spanCount columns is added only when there is none.
                if (giftRecycler.getLayoutManager() == null) {
                    GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
                    giftRecycler.setLayoutManager(layoutManager);
                }
                // Top and bottom both get topSpacing and only the left side gets sideSpacing,
                // which matches GiftListWindow halving the spare height but not the spare width.
                giftRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.top = topSpacing;
                        outRect.bottom = topSpacing;
                        outRect.left = sideSpacing;
                    }
                });
                if (giftRecycler.getItemAnimator() != null) {
                    giftRecycler.setItemAnimator(new DefaultItemAnimator());
                }
                giftRecycler.setHasFixedSize(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new GiftListViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.live_core_stock_head_view, parent, false);
            holder = new GiftListViewHolder(view);
        }
        return holder;
    }

    /**
     * Each gift page's grid gets that page's own GiftGridAdapter, so recycling a holder swaps
     * whole adapters.
     */
    public void bindHolder(GiftListViewHolder holder, int position) {
        try {
            if (getItemViewType(position) == ITEM_TYPE_GIFT) {
                if (holder.giftRecycler != null) {
                    holder.giftRecycler.setAdapter((GiftGridAdapter) getItem(position));
                }
            } else {
                // Stock text keeps its layout color until setWindowStyle supplies a theme.
                if (holder.errorText != null && windowStyle != null) {
                    holder.errorText.setTextColor(windowStyle.getTextColor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any item that is not a Stock counts as a gift page and is later cast to GiftGridAdapter in
     * bindHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Stock) {
            return ITEM_TYPE_STOCK;
        } else {
            return ITEM_TYPE_GIFT;
        }
    }

    /**
     * One holder type serves both layouts; findViewById returns null for a view the inflated
     * layout lacks, which is why bindHolder checks each field.
     */
    public static class GiftListViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView giftRecycler;
        public final TextView errorText;

        public GiftListViewHolder(View itemView) {
            super(itemView);
            giftRecycler = (RecyclerView) itemView.findViewById(R.id.giftRv);
            errorText = (TextView) itemView.findViewById(R.id.lee_error_msg);
        }
    }

}
