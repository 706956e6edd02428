/*
 * Lets the last child be dragged left by up to the first child's width, uncovering the first
 * child, which is pinned at the right edge. ViewDragHelper receives touches from
 * onInterceptTouchEvent and onTouchEvent, and the callback clamps the drag. On release, settle
 * picks an end and starts a slide, and computeScroll steps that slide each frame. The open flag
 * keeps the chosen end, so onLayout can restore the offset after any relayout.
 */
package com.selterel.coreviews.swipelistview;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose content (its last child) slides left to uncover the action behind it (its first
 * child, e.g. a delete button). Let go past half the action's width, the row stays open.
 */
public class SwipeRemoveContainer extends FrameLayout {

    private final ViewDragHelper dragHelper;
    /**
     * Set when a slide starts, not when it ends, so isOpen reports the target end while the
     * content is still moving.
     */
    private boolean open;

    public SwipeRemoveContainer(Context context) {
        this(context, null);
    }

    public SwipeRemoveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == content();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between minus the action width and 0. With a 120 px action, a drag to
                // -200 stays at -120 and a drag to 30 stays at 0.
                return Math.max(-actionWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // ViewDragHelper starts a horizontal drag only for a non-zero range, and with a
                // single child this is 0.
                return actionWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // A leftward fling opens and any rightward fling closes. With no velocity and a
                // 120 px action, the row opens only when the content sits left of -60.
                boolean toOpen = xvel < 0 || (xvel == 0 && -child.getLeft() > actionWidth() / 2);
                settle(toOpen);
            }
        });
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int actionWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void settle(boolean toOpen) {
        View content = content();
        if (content == null) {
            return;
        }
        open = toOpen;
        // True means movement remains, and the invalidate makes computeScroll run on the next
        // frame.
        if (dragHelper.smoothSlideViewTo(content, toOpen ? -actionWidth() : 0, 0)) {
            postInvalidateOnAnimation();
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            // the action sits at the right edge, under the content
            View action = getChildAt(0);
            int width = action.getMeasuredWidth();
            action.layout(right - left - width, 0, right - left, action.getMeasuredHeight());
            View content = content();
            // Moves the content so its left edge lands at -width when open and at 0 when closed,
            // whatever position super.onLayout gave it.
            content.offsetLeftAndRight(open ? -width - content.getLeft() : -content.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the rest of a gesture keeps arriving here once a drag has
        // begun.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
