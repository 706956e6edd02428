/*
 * RecyclerView holder that passes every lookup to a ViewHolderHelper built for its item view and
 * layout id. findView caches findViewById results by view id. The factory and drawable getters
 * create an object once through the given factory or provider, then return the cached one on later
 * calls. The caches live as long as the holder, so a recycled holder keeps them across positions.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    ViewHolderHelper helper;
    int layoutId;

    public ViewHolder(Context context, View itemView, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
        helper = new ViewHolderHelper(context, itemView, layoutId);
    }

    public View getItemView() {
        return helper.getItemView();
    }

    public <T extends View> T findView(int viewId) {
        return helper.findView(viewId);
    }

    public <T extends View> T getViewWithFactory(int viewId, ViewFactory factory) {
        return helper.getOrCreateView(viewId, factory);
    }


    public <T extends Drawable> T getDrawable(int drawableId, DrawableProvider drawableProvider) {
        return helper.getOrCreateDrawable(drawableId, drawableProvider);
    }


    public <T extends Drawable> T getDrawableByName(String drawableName, DrawableProvider drawableProvider) {
        return helper.getOrCreateDrawableByName(drawableName, drawableProvider);
    }
}
