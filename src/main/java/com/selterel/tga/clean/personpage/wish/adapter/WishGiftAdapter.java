/*
 * Binds one page of gift cells. The gifts list is shared with the caller and read on every bind.
 * Taps are passed on as positions through OnItemClickListener, and the caller is expected to
 * change the selected flags and then call refresh.
 */
package com.selterel.tga.clean.personpage.wish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.clean.personpage.bean.RecommendAndMoreGift;

import java.util.List;

/**
 * One page of the gift grid: each cell shows the gift's title and cost, marked when selected.
 */
public class WishGiftAdapter extends RecyclerView.Adapter<WishGiftAdapter.GiftHolder> {

    private List<RecommendAndMoreGift> gifts;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * The item passed is an adapter position, not a gift, so the listener looks the gift up in its
     * own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int item);
    }

    public WishGiftAdapter(Context context, List<RecommendAndMoreGift> gifts) {
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every cell is rebound, because a single tap can change the selected flag of two gifts.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(inflater.inflate(R.layout.item_wish_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(final GiftHolder holder, int position) {
        RecommendAndMoreGift gift = gifts.get(position);
        holder.titleText.setText(gift.getTitle());
        holder.costText.setText(String.valueOf(gift.getCostValue()));
        // The selected state of the item view drives the marked look, so the layout's selector
        // drawables decide how a selected cell appears.
        holder.itemView.setSelected(gift.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the cell is bound, so it
                    // stays right after items move. If the item has been removed, RecyclerView
                    // returns NO_POSITION (-1) here.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no cells. onBindViewHolder is then never called, so it needs no
        // null check.
        return gifts == null ? 0 : gifts.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView costText;

        GiftHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_wish_gift_title);
            costText = itemView.findViewById(R.id.tv_wish_gift_cost);
        }
    }
}
