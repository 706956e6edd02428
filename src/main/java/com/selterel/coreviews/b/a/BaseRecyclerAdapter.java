/*
 * Keeps its own item list, inflates a layout per view type, wraps each view in the shared
 * ViewHolder and leaves binding to subclasses through onBindItem. Layouts come from
 * ItemTypeSupport when one is set, otherwise from the single layoutId. The adapter is the click
 * and long-click listener of every item view it inflates. bindItem stores the position in the
 * view's tag, and the click handlers read it back to report the chosen item. Mutators change the
 * list and then notify RecyclerView, with range notices for appends and full refreshes for the
 * rest.
 */
package com.selterel.coreviews.b.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T,H extends ViewHolder> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    protected static final String TAG = BaseRecyclerAdapter.class.getSimpleName();



    protected OnItemClickListener clickListener = null;
    protected OnItemLongClickListener longClickListener = null;
    protected Marker marker = null;
    protected OnItemSelectListener<T> selectListener = null;

    protected final Context context;
    protected final List<T> items;
    protected ItemTypeSupport<T> itemTypeSupport;

    protected int layoutId;
    /**
     * Starting at -1 makes the very first click pass the interval check.
     */
    protected long lastClickTime=-1;
    private int clickInterval = 500;
    protected BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        // Items are copied into a fresh ArrayList, so later changes to the caller's list are not
        // seen; a null list leaves it empty.
        this.items = new ArrayList<T>();
        this.context = context;
        this.layoutId = layoutId;

        addAll(items);
    }
    protected BaseRecyclerAdapter(Context context, ItemTypeSupport<T> typeSupport, List<T> items) {
        this.context = context;
        this.items = new ArrayList<T>();
        this.itemTypeSupport = typeSupport;

        addAll(items);
    }

    protected BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }
    protected BaseRecyclerAdapter(Context context, ItemTypeSupport<T> typeSupport) {
        this(context, typeSupport, null);
    }
    protected void setItemTypeSupport(ItemTypeSupport<T> typeSupport) {
        this.itemTypeSupport = typeSupport;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return (position >= items.size()) ? null : items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypeSupport != null) {
            return itemTypeSupport.getItemType(position, getItem(position));
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (itemTypeSupport != null) {
            // This local shadows the field; with type support each view type maps to its own
            // layout.
            int layoutId = itemTypeSupport.getLayoutId(viewType);
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        // 设置监听
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        ViewHolder holder = new ViewHolder(view);
        holder.setParent(parent);
        onViewHolderCreated(view, holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }
    public void bindItem(ViewHolder holder, int position) {
        // The tag holds the position exactly as passed in, so a subclass that passes shifted
        // positions makes clicks report those shifted values.
        holder.itemView.setTag(position);
        onBindItem((H)holder, position, getItem(position));
    }
    protected void onViewHolderCreated(View view, ViewHolder holder) {

    }

    /**
     * 绑定数据
     * @param holder
     * @param position
     */
    protected abstract void onBindItem(H holder, int position, T item);


    @Override
    public void onClick(View v) {
        // Clicks closer than 500 ms to the last accepted one are dropped, e.g. clicks at 1000 and
        // 1300 ms fire once; only accepted clicks move lastClickTime.
        long currenClickTime = System.currentTimeMillis();
        long timeIntervel = currenClickTime-lastClickTime;
        if(timeIntervel>=clickInterval){
            lastClickTime = currenClickTime;
            if (clickListener != null) {
                // A view without a tag is reported to the click listener as position 0.
                clickListener.onItemClick(v, v.getTag() != null ? (Integer) v.getTag() : 0);
            }
            if(selectListener!=null){
                selectListener.onItemSelect((Integer)v.getTag(),getItem((Integer)v.getTag()));
            }
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        selectListener = listener;
    }
    public interface OnItemSelectListener<T>{
        public void onItemSelect(int position,T item);
    }
    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(v, (Integer) v.getTag());
        }
        // Returning true consumes the long press even with no listener, so no click follows it.
        return true;
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }
    public interface Marker {
    }


    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }
    public void appendItem(T item){
        items.add(item);
        // Notifies a single insertion at the new last index, unlike addItem, which refreshes
        // everything.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<? extends T> newItems) {
        if (newItems != null) {
            int originSize=items.size();
            items.addAll(newItems);
            // E.g. 5 existing items plus 3 new ones report positions 5 to 7 as inserted.
            notifyItemRangeInserted(originSize, newItems.size());
        }
    }
    public void setItem(int position,T item){
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first equal element; an absent item still triggers a full refresh.
        items.remove(item);
        notifyDataSetChanged();
    }
    public void replaceAll(List<? extends T> newItems) {
        // A null list is ignored and the current items stay; clear is the way to empty the list.
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

}
