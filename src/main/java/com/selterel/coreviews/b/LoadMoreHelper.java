/*
 * Holds the shared settings for a load-more trigger attached to a view: a listener, an enabled
 * flag, items per row and a threshold. The constructor stores them, turns the trigger on and then
 * calls init, where subclasses attach their scroll watching.
 */
package com.selterel.coreviews.b;

import android.view.View;

public abstract class LoadMoreHelper<T extends View> {


    protected Listener listener;

    protected boolean enabled;
    protected int itemsPerRow;
    protected float threshold;

    protected T view;

    public LoadMoreHelper(T view, int itemsPerRow, float threshold) {
        this.view = view;
        this.itemsPerRow = itemsPerRow;
        this.threshold = threshold;
        this.enabled = true;
        // init runs from this constructor, before any subclass field initializers or constructor
        // body have run.
        init();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled){
        this.enabled=enabled;
    }




    protected abstract void init();

    public interface Listener {
        /**
         * 加载更多
         */
        void onLoadMore();

        /**
         * 到达底部
         */
        void onReachEnd();
    }


}
