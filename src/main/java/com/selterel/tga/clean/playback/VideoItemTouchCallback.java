/*
 * Lets an ItemTouchHelper reorder and remove entries of a HeaderFooterAdapter's item list. Allowed
 * directions depend on the layout manager; a drag swaps list entries one slot at a time and then
 * reports the move, and an END swipe removes the entry. Long-press drag and item swipe are both
 * switched off, so a drag starts only when code calls startDrag, as VideoManageAdapter does.
 */
package com.selterel.tga.clean.playback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.selterel.coreviews.b.a.HeaderFooterAdapter;

import java.util.Collections;

public class VideoItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * The list from getItems is changed in place, and the notify calls assume it is the list the
     * adapter displays.
     */
    private final HeaderFooterAdapter adapter;

    public VideoItemTouchCallback(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    // Neither of the helper's built-in gesture switches is turned on.
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * ItemTouchHelper 利用该返回值来判断 我们到底是处理 拖拽还是漂移
     * RecyclerView 使用怎样的布局 我们的ItemTouchHelper就处理怎样的拖拽
     * （注意 GridLayoutManager 是 LinearLayoutManager）
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //拖拽的模式
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            //侧滑的模式
            swipeFlags = 0;
        } else {
            //拖拽的模式
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //侧滑的模式
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖拽的时候回回调该方法
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //得到拖动ViewHolder的position
        int fromPosition = source.getAdapterPosition();
        //得到目标ViewHolder的position
        int toPosition = target.getAdapterPosition();
        // Swapping one slot at a time shifts the rows in between: dragging from 1 to 3 swaps 1
        // with 2, then 2 with 3, so the item ends at 3 and the old 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getItems(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getItems(), i, i - 1);
            }
        }
        // One notify covers the whole move; returning true tells the helper the move was applied.
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * 当用户进行侧滑的时候回回调该方法
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.END) {
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The dragged row is dimmed to 60% opacity; clearView sets it back to full once the
            // helper is done with it.
            viewHolder.itemView.setAlpha(0.6f);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
    }

}
