/*
 * Horizontal scroll view that hands each dispatched touch event to its registered listeners
 * instead of using it for its own scrolling. Listeners are kept in registration order without
 * duplicates and are dropped when the view leaves the window.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * HorizontalScrollView that does not scroll itself; touch events are only
 * forwarded to the registered listeners.
 */
@SuppressWarnings("unused")
public class NoScrollHorizontalScrollView extends HorizontalScrollView {

    public static String TAG = NoScrollHorizontalScrollView.class.getSimpleName();

    private ArrayList<TouchListener> touchListeners = new ArrayList<>();

    public NoScrollHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public NoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private void init() {
    }

    /**
     * contains uses equals, so registering the same listener twice keeps one entry and that
     * listener is called once per event.
     */
    public void addTouchListener(TouchListener listener){
        if (!touchListeners.contains(listener)){
            touchListeners.add(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list is created at its declaration, so the listener branch runs and handled stays
        // false; the event is not passed to super and is reported as not consumed.
        boolean handled = false;
        if (touchListeners != null){
            int size = touchListeners.size();
            for (int i=0;i<size;i++){
                touchListeners.get(i).onTouch(ev);
            }
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the list is cleared here, listeners must be added again after the view is
        // reattached.
        touchListeners.clear();
    }
}
