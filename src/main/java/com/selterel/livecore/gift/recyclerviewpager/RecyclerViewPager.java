/*
 * RecyclerView that attaches a snap helper and keeps the current page index in currentPosition.
 * When scrolling goes idle, it passes a position to changePage: the snapped child's adapter
 * position, or the first visible item of a LinearLayoutManager if there is no snap view.
 * changePage notifies the listeners only for a new, non-negative position. scrollToPage reports
 * through the same changePage, so listeners see both paths alike.
 */
package com.selterel.livecore.gift.recyclerviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that settles on whole pages (one item each) and reports page changes. Without
 * inertia a fling moves one page; with inertia it may pass several and settles on the nearest.
 */
public class RecyclerViewPager extends RecyclerView {

    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    /**
     * Starts at 0, so the first settle on page 0 is not reported.
     */
    private int currentPosition = 0;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts in paged mode with a PagerSnapHelper.
        setInertia(false);
    }

    public void setInertia(boolean inertia) {
        // The old helper is detached first so two helpers never snap the same view. Calling
        // setInertia again switches the snapping mode.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = inertia ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (listener != null) {
            pageListeners.add(listener);
        }
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.remove(listener);
    }

    /**
     * Jumps to the page without animation and reports it like a settled scroll.
     */
    public void scrollToPage(int position) {
        scrollToPosition(position);
        changePage(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            LayoutManager layoutManager = getLayoutManager();
            // Without a layout manager nothing is snapped, and neither branch runs.
            View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                changePage(getChildAdapterPosition(snapView));
            } else if (layoutManager instanceof LinearLayoutManager) {
                changePage(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
            }
        }
    }

    private void changePage(int position) {
        // Negative and repeated positions are dropped. For example, settling on page 2 while
        // already on page 2 notifies no one.
        if (position < 0 || position == currentPosition) {
            return;
        }
        int old = currentPosition;
        currentPosition = position;
        // Iterates over a copy so a listener can add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnPageChangedListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageChanged(old, position);
        }
    }

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }
}
