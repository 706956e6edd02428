/*
 * The adapter contract StickyHeadersDecoration needs: a header id for each position, and creation
 * and binding of header view holders. Items with the same header id must sit next to each other.
 */
package com.selterel.coreviews.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose items fall into groups with a header each. Items of one group are adjacent and
 * share a header id.
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * The decoration caches one header per id, so two groups with the same id share one header
     * view bound for whichever position was seen first.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
