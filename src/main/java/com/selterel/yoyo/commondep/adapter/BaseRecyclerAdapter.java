/*
 * Ties a RecyclerView adapter to a provider kept for subclasses, which still supply the item
 * count, holder creation and binding.
 */
package com.selterel.yoyo.commondep.adapter;

import android.support.v7.widget.RecyclerView;

import com.selterel.yoyo.commondep.holder.BaseViewHolder;
import com.selterel.yoyo.commondep.provider.BaseProvider;

/**
 * An adapter whose rows come from a provider.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected final BaseProvider provider;

    public BaseRecyclerAdapter(BaseProvider provider) {
        this.provider = provider;
    }
}
