/*
 * Keeps at most one swiped-open row of a list in view and closes it when the user presses on
 * another row. During a move, a SwipeRemoveContainer row found open under the finger is
 * remembered. On the next press elsewhere, that row is closed and the list gets a cancel event
 * instead of the press.
 */
package com.selterel.coreviews.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class SwipeRemoveListView extends ListView {
    
    private SwipeRemoveContainer openContainer;
    
    public SwipeRemoveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Turns the adapter position under the finger into a child index, so it can be compared
        // with indexOfChild and passed to getChildAt; a point over no row gives an index that
        // getChildAt resolves to null.
        int position = pointToPosition((int) event.getX(),
                (int) event.getY())
                - getFirstVisiblePosition();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (openContainer != null
                    && indexOfChild(openContainer) != position) {
                if (openContainer.isOpen()) {
                    openContainer.close();
                    // A copy of the press is sent as ACTION_CANCEL so the list resets its gesture
                    // state, and returning false drops the rest of this gesture.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    return false;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            View child = getChildAt(position);
            if (child instanceof SwipeRemoveContainer) {
                SwipeRemoveContainer container = (SwipeRemoveContainer) child;
                if (container.isOpen()) {
                    // Set only here during moves and never cleared, so it keeps pointing at the
                    // last container seen open.
                    openContainer = container;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
