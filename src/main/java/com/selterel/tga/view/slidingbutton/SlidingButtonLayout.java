package com.selterel.tga.view.slidingbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bar whose thumb is dragged from the left to the right end. Reaching the end finishes the drag:
 * the listener gets a token made of the drag's duration and the bar stays at the end until reset.
 */
public class SlidingButtonLayout extends FrameLayout {
    private final View thumb;
    private float downX;
    private long downTime;
    private boolean finished;
    private OnFinishDragListener listener;

    public SlidingButtonLayout(Context context) {
        this(context, null);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E5E5E5"));
        TextView hint = new TextView(context);
        hint.setText("Slide to the right");
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = new View(context);
        thumb.setBackgroundColor(Color.parseColor("#2E8BFF"));
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(thumb, new LayoutParams(size, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished) {
            return true;
        }
        int max = getWidth() - thumb.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                thumb.setTranslationX(Math.max(0, Math.min(max, event.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (max > 0 && thumb.getTranslationX() >= max) {
                    finished = true;
                    if (listener != null) {
                        listener.onFinishDrag("drag" + (event.getEventTime() - downTime));
                    }
                } else {
                    thumb.setTranslationX(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void reset() {
        finished = false;
        thumb.setTranslationX(0);
    }

    public void setOnFinshDragListener(OnFinishDragListener listener) {
        this.listener = listener;
    }

    public interface OnFinishDragListener {
        void onFinishDrag(String token);
    }
}
