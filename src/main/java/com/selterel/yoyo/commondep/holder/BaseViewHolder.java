/*
 * Base for rows that inflates its own item view from a layout id and keeps the typed provider for
 * subclasses, which fill each row through bindData.
 */
package com.selterel.yoyo.commondep.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selterel.yoyo.commondep.provider.BaseProvider;

/**
 * A row inflated from a layout, with the provider that supplies its data and listeners.
 */
public abstract class BaseViewHolder<P extends BaseProvider> extends RecyclerView.ViewHolder {

    protected final P provider;

    public BaseViewHolder(P provider, ViewGroup parent, int layoutRes) {
        // attachToRoot is false because the RecyclerView attaches the view itself, while parent
        // still supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        this.provider = provider;
    }

    public abstract void bindData(int position, Object item);
}
