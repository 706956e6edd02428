/*
 * Base RecyclerView adapter that keeps its own list of items. RecyclerView's onCreateViewHolder
 * goes through createItemHolder, which inflates the subclass's layout for the view type and wraps
 * it in this package's ViewHolder. onBindViewHolder goes through bindViewHolder, which hands the
 * holder to the subclass and then tags the item view with its position. setItems and clear change
 * the list and call notifyDataSetChanged, so the whole list redraws.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected OnItemClickListener listener = null;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list, so
     * later changes to the caller's list show only after another call; a null argument throws at
     * addAll after the old items are already cleared.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Runs once for each newly created holder, with its view type, before that holder is first
     * bound.
     */
    public abstract void onBindItem(ViewHolder holder, int viewType);

    /**
     * Runs on every bind, including when a recycled holder is rebound to a new position.
     */
    public abstract void onBindItemView(ViewHolder holder, int position);

    public abstract int getLayoutId(int viewType);

    public ViewHolder createItemHolder(ViewGroup parent,
                                       int viewType) {
        // getLayoutId is called twice with the same viewType, once to inflate and once to store in
        // the holder, so it must return the same id both times.
        ViewHolder holder = new ViewHolder(context,
                inflater.inflate(getLayoutId(viewType), parent, false),
                getLayoutId(viewType));

        onBindItem(holder, viewType);
        return holder;
    }

    public void bindViewHolder(ViewHolder holder,
                               final int position) {
        onBindItemView(holder, position);
        // The tag is rewritten on every bind, so a recycled view always carries the position it
        // currently shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void clear() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T content);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder above, which always
        // builds this package's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

}
