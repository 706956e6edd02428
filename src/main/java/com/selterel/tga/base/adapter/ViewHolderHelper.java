package com.selterel.tga.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-holder cache of child views and drawables. Each map is filled on first request and entries
 * are never removed.
 */
public class ViewHolderHelper {
    private View itemView;//holder对应的view
    private SparseArray<View> cachedViews;//store viewId-view mapping
    private int layoutId;
    private Context context;
    private SparseArray<View> views;//store viewId-view mapping which create by factory
    private SparseArray<Drawable> drawables;//store drawableId-drawable mapping
    private Map<String, Drawable> drawablesByName;//store drawableName-drawable mapping


    public ViewHolderHelper(Context context, View itemView, int layoutId) {
        this.context = context;
        this.itemView = itemView;
        this.layoutId = layoutId;
        views = new SparseArray<>();
        cachedViews = new SparseArray<>();
        drawables = new SparseArray<>();
        drawablesByName = new HashMap<>();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * get view which created by viewFactory or create new view by viewFactory.
     *
     * @param viewId      view id
     * @param viewFactory view factory
     * @param <T>         extends view
     * @return view
     */
    public <T extends View> T getOrCreateView(int viewId, ViewFactory viewFactory) {
        // Factory-made views are kept apart from findView results, so one id can map to different
        // views in the two caches.
        View view = views.get(viewId);
        if (view == null) {
            // A null from the factory is stored but still reads as a miss, so the factory is
            // called again next time.
            view = viewFactory.createView(context, viewId);
            views.put(viewId, view);
        }
        // Unchecked cast. If the caller's T does not match the stored view, a ClassCastException
        // is thrown at the call site.
        return (T) view;
    }

    /**
     * get or create drawable by resId
     *
     * @param drawableId      drawable resId
     * @param drawableProvider drawable provider
     * @param <T>              extends Drawable
     * @return drawable
     */
    public <T extends Drawable> T getOrCreateDrawable(int drawableId, DrawableProvider drawableProvider) {
        Drawable drawable = drawables.get(drawableId);
        if (drawable == null) {
            // A null from the provider is stored but still reads as a miss, so the provider is
            // asked again.
            drawable = drawableProvider.createDrawable(context, drawableId);
            drawables.put(drawableId, drawable);
        }
        return (T) drawable;
    }

    /**
     * get or create drawable by name
     *
     * @param drawableName     drawable name
     * @param drawableProvider drawable provider
     * @param <T>              extends Drawable
     * @return drawable
     */
    public <T extends Drawable> T getOrCreateDrawableByName(String drawableName, DrawableProvider drawableProvider) {
        Drawable drawable = drawablesByName.get(drawableName);
        if (drawable == null) {
            drawable = drawableProvider.createDrawableByName(context, drawableName);
            drawablesByName.put(drawableName, drawable);
        }
        return (T) drawable;
    }

    public <T extends View> T findView(int viewId) {
        View view = cachedViews.get(viewId);
        if (view == null) {
            // A missing id gives null here, which is cached but looked up again on the next call.
            view = itemView.findViewById(viewId);
            cachedViews.put(viewId, view);
        }
        return (T) view;
    }


}
