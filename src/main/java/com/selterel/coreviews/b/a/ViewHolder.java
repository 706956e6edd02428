/*
 * Holds one list item view and finds its children by id on demand, caching each result in a
 * SparseArray so repeated lookups during binding skip findViewById. The setters fetch a child
 * through that cache, change it and return this so calls can be chained.
 */
package com.selterel.coreviews.b.a;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
   private ViewGroup parent;
    private SparseArray<View> views=new SparseArray<>();

    public ViewHolder(View view) {
       super(view);
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A null lookup is stored too, but since null reads as a miss, the search is repeated next
        // time.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: if the caller expects the wrong view type, a ClassCastException is
        // thrown where the result is used.
        return (T) view;
    }
    /**
     * 查找子View
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }
    /**
     * 设置某个子View的文字内容（TextView、Button等）
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }
    public ViewHolder setText(int viewId, Spanned text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置某个子View的可视性
     * @param viewId
     * @param visible
     * @return
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false uses GONE, so the hidden child also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }
}
