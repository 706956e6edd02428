/*
 * RecyclerView adapter base that keeps its own ArrayList of items. Every add, update and remove
 * method sends the matching notify call, and null items or out-of-range indexes are ignored
 * instead of thrown. Subclasses create and bind holders. The adapter sets itself as click listener
 * on each row and tags the row with its holder at bind time. On a click it maps the holder's
 * current adapter position to the item for OnItemClickListener, dropping clicks that come within
 * 150 ms of the last accepted one.
 */
package com.selterel.livearch.layout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    protected final Context context;
    protected final List<T> items;
    protected OnItemClickListener<T> itemClickListener = null;
    /**
     * A sentinel of -1 lets the first click through: for any current time t, t minus -1 is well
     * above 150.
     */
    protected long lastClickTime = -1;


    protected ListAdapter2(Context context, List<T> items) {
        // Always a new list, so the caller's list is copied in and later changes to it do not show
        // here; a null list leaves it empty.
        this.items = new ArrayList<>();
        this.context = context;
        addItems(items);
    }

    protected ListAdapter2(Context context) {
        this(context, null);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        VH viewHolder = createItemViewHolder(parent, viewType);
        // A null holder gets no listener and is returned as is.
        if (viewHolder != null && viewHolder.itemView != null) {
            // One listener serves every row; onClick finds the row through the holder tag.
            viewHolder.itemView.setOnClickListener(this);
        }

        return viewHolder;
    }

    public abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // The tag holds the holder; onClick reads its current adapter position.
        holder.itemView.setTag(holder);
        bindItem(holder, position);
    }

    @Override
    public void onClick(View v) {
        // 忽略150毫秒内的重复点击
        long currentCts = System.currentTimeMillis();
        // Example: the last accepted click was at 1000; a click at 1100 is dropped (100 < 150)
        // without moving lastClickTime, and one at 1200 passes. A time earlier than the last, such
        // as after a clock change, is also dropped.
        if (currentCts < lastClickTime || currentCts - lastClickTime < 150)
            return;
        lastClickTime = currentCts;
        // Views without a ViewHolder tag, or rows no longer in the adapter, are ignored.
        if (itemClickListener != null && v.getTag() instanceof RecyclerView.ViewHolder) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            // NO_POSITION means the row was removed or is not yet laid out.
            if (position != RecyclerView.NO_POSITION)
                itemClickListener.onItemClick(position, getItem(position));
        }
    }

    public T getItem(int position) {
        // Returns null for a position at or past the end.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addItem(T obj) {
        if (items != null && obj != null) {
            items.add(obj);
            // The item now sits at the end, so its index is the new count minus 1.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void addItem(int index, T obj) {
        // Inserts before the item at index; an index past the end is ignored.
        if (items != null && obj != null && index >= 0 && index <= items.size()) {
            items.add(index, obj);
            notifyItemInserted(index);
        }
    }

    public void addItems(List<? extends T> objs) {
        if (items != null && objs != null) {
            // Example: 3 items plus 2 new ones gives a range insert starting at 3 with a count of
            // 2.
            int start = items.size();
            items.addAll(objs);
            notifyItemRangeInserted(start, objs.size());
        }
    }


    public void replaceItem(T oldObj, T newObj) {
        if (items != null && oldObj != null) {
            // indexOf matches by equals and takes the first hit; -1 when absent makes updateItem
            // do nothing.
            int index = items.indexOf(oldObj);
            updateItem(index, newObj);
        }
    }

    public void updateItem(int index, T newObj) {
        // A null newObj or an index outside 0 to size minus 1 leaves the list and the view
        // unchanged.
        if (items != null && items.size() > index && index >= 0 && newObj != null) {
            items.set(index, newObj);
            notifyItemChanged(index);
        }
    }


    public void setItems(List<? extends T> objs) {
        if (items != null && objs != null) {
            items.clear();
            items.addAll(objs);
            // The whole content is replaced, so the full change is sent; an empty list clears the
            // adapter, while a null list does nothing.
            notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        if (items != null && items.size() > index && index >= 0) {
            // Removes by position, not by object.
            items.remove(index);
            notifyItemRemoved(index);
        }
    }


    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t);
    }

}
