/*
 * Adds an optional header view at position 0 and an optional footer view at the last position,
 * shifting every data position by the header count. getItemCount adds one for each view present,
 * and getItemViewType gives those positions reserved types. createHolder wraps the given views
 * directly, and bindItem skips them while passing shifted positions to the base class.
 * setLayoutManager makes header and footer fill a grid row, setFooterView makes the footer
 * full-span in a staggered grid, and the footer's visibility is toggled through FooterController.
 */
package com.selterel.coreviews.b.a;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.coreviews.b.RecyclerLoadMoreHelper.FooterController;

import java.util.List;

/**
 * 根据需要选择是否要添加headerview、footerview
 *
 * @param <T>
 */
public abstract class HeaderFooterAdapter<T> extends BaseRecyclerAdapter<T, ViewHolder> implements FooterController {
    public int spanCount;


    /**
     * Reserved types: a data item typed with either value would be created and skipped like a
     * header or footer.
     */
    static final int TYPE_HEADER_VIEW = 99930;
    static final int TYPE_FOOTER_VIEW = 99931;

    // headerView
    public View headerView = null;
    // footerView
    public View footerView = null;


    public RecyclerView.LayoutManager layoutManager;


    protected HeaderFooterAdapter(Context context, int layoutId,RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId);
        setLayoutManager(layoutManager);
    }

    protected HeaderFooterAdapter(Context context, int layoutId, List<T> items,RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, items);
        setLayoutManager(layoutManager);
    }

    protected HeaderFooterAdapter(Context context, ItemTypeSupport<T> typeSupport,RecyclerView.LayoutManager layoutManager) {
        super(context, typeSupport);
        setLayoutManager(layoutManager);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * 设置layoutManager
     * @param layoutManager
     */
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        // adaptLayoutManager lets subclasses substitute the manager; by default it is kept as
        // given.
        this.layoutManager = adaptLayoutManager(layoutManager);
        if (this.layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) this.layoutManager;
            // The lookup already installed is kept for data items, asked with header-adjusted
            // positions; e.g. with a header, position 4 asks it about data index 3.
            final GridLayoutManager.SpanSizeLookup originalSizeLookup = gridManager.getSpanSizeLookup();
            final int gridSpanCount = gridManager.getSpanCount();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    //header or footer单独占用一row
                    if (itemViewType == TYPE_HEADER_VIEW || itemViewType == TYPE_FOOTER_VIEW) {
                        // Taking every span makes the header or footer fill its own row.
                        return gridSpanCount;
                    } else {
                        //由于headerview的存在，需要-header position
                        return originalSizeLookup.getSpanSize(position - getHeaderCount());
                    }
                }
            });
        }
    }

    protected RecyclerView.LayoutManager adaptLayoutManager(RecyclerView.LayoutManager layoutManager){
        return layoutManager;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (headerView != null) {
            itemCount++;
        }
        if (footerView != null) {
            itemCount++;
        }

        // E.g. 10 data items with both views give 12.
        return itemCount+super.getItemCount();
    }

    public int getDataItemCount(){
        return super.getItemCount();
    }

    public List<T> getItems(){
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER_VIEW;
        }
        // The footer is the final adapter position, e.g. 11 with a header and 10 items.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER_VIEW;
        }
        //由于headerview的存在，需要-header position
        return super.getItemViewType(position - getHeaderCount());
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // The same view instance is wrapped each time, and these holders get no click listeners,
        // tag or parent.
        if (viewType == TYPE_HEADER_VIEW && headerView != null) {
            return new HeaderFooterViewHolder(headerView);
        }
        if (viewType == TYPE_FOOTER_VIEW && footerView != null) {
            return new HeaderFooterViewHolder(footerView);
        }
        return super.createHolder(parent, viewType);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Data items are bound with the header-adjusted index, which also becomes the view tag, so
        // click callbacks report data indexes.
        if (viewType == TYPE_HEADER_VIEW || viewType == TYPE_FOOTER_VIEW) {
            return;
        } else {
            //由于headerview的存在，需要-headerview,直接通过position进行getItem()会出现问题
            super.bindItem(holder, position - getHeaderCount());
        }
    }

    public void setFooterView(@NonNull View footerView) {
        // Setting a footer raises the item count by one; adjustFooterLayout then refreshes the
        // whole list.
        this.footerView = footerView;
        adjustFooterLayout(this.footerView);
    }

    private void adjustFooterLayout(View view) {
        // In staggered grids the footer gets full-span params sized to the orientation, full width
        // when vertical and full height when horizontal, replacing any params it had.
        if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            RecyclerView.LayoutParams layoutParams = null;
            // 处理StaggeredGridLayout的headerView/footerView
            if (((StaggeredGridLayoutManager) this.layoutManager).getOrientation() ==
                StaggeredGridLayoutManager.HORIZONTAL) {
                layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (((StaggeredGridLayoutManager) this.layoutManager).getOrientation() ==
                StaggeredGridLayoutManager.VERTICAL) {
                layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            StaggeredGridLayoutManager.LayoutParams staggeredParams = new StaggeredGridLayoutManager.LayoutParams(
                layoutParams);
            staggeredParams.setFullSpan(true);
            view.setLayoutParams(staggeredParams);
        }
        // The full refresh runs for every layout manager so the new footer slot is picked up.
        notifyDataSetChanged();
    }


    @Override
    public void appendItem(T item) {
        items.add(item);
        // The new item sits after the header, before the footer.
        notifyItemInserted(getHeaderCount() + items.size() - 1);
    }

    @Override
    public void addAll(List<? extends T> newItems) {
        if (newItems != null) {
            // E.g. with a header, 5 existing items and 3 new ones, positions 6 to 8 are reported
            // and the footer moves to 9.
            int originSize = items.size();
            items.addAll(newItems);
            // As in appendItem, the inserted range starts after the header.
            notifyItemRangeInserted(getHeaderCount() + originSize, newItems.size());
        }
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    public int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    /**
     * 显示footerview
     */
    @Override
    public void showFooter() {
        if(footerView != null){
            // Only visibility changes; the footer keeps its adapter slot, so the item count stays
            // the same while it is hidden.
            footerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏footerview
     */
    @Override
    public void hideFooter() {
        if(footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    class HeaderFooterViewHolder extends ViewHolder {

        public HeaderFooterViewHolder(View view) {
            super(view);
        }
    }


}
