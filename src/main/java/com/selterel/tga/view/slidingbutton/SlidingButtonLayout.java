/*
 * Touch events drive the knob. A press on the knob starts a drag, moves shift the knob within the
 * track, and on up or cancel it either finishes at the right end or slides back to the start. Once
 * finished, touches are refused until reset(). Each finish reports a fresh random UUID string as
 * the token.
 */
package com.selterel.tga.view.slidingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selterel.tga.R;

import java.util.UUID;

/**
 * Slide verification: a knob that the user holds and drags to the right end of the track. A knob
 * let go before the end slides back; one that reaches it stays there and reports a token for this
 * drag until reset() is called.
 */
public class SlidingButtonLayout extends FrameLayout {

    private TextView hintView;
    private View knobView;
    private OnFinishDragListener listener;

    private float downX;
    private boolean dragging;
    private boolean finished;

    public SlidingButtonLayout(Context context) {
        this(context, null);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.ac_slide_track);

        hintView = new TextView(context);
        hintView.setText(R.string.account_slide_hint);
        // The hint is added first, centred, so the knob is drawn over it.
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        knobView = new View(context);
        knobView.setBackgroundResource(R.drawable.ac_slide_knob);
        // 44 dp is converted to pixels for the knob's width, and the knob fills the track's
        // height.
        int knobSize = (int) (44 * getResources().getDisplayMetrics().density);
        addView(knobView, new LayoutParams(knobSize, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setOnFinshDragListener(OnFinishDragListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the knob back at the start, so a new drag is needed.
     */
    public void reset() {
        finished = false;
        dragging = false;
        knobView.setTranslationX(0);
        hintView.setText(R.string.account_slide_hint);
    }

    private float maxOffset() {
        // This is the furthest the knob can move; it is 0 when the knob is as wide as the track or
        // the view has no size yet.
        return Math.max(0, getWidth() - knobView.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // a drag starts only on the knob
                dragging = event.getX() <= knobView.getTranslationX() + knobView.getWidth();
                // Keeping the finger's offset inside the knob stops the knob jumping under the
                // finger. With the knob at 0 and a press at x 30, downX is 30, and a move to 130
                // puts the knob at 100.
                downX = event.getX() - knobView.getTranslationX();
                // Returning false on a miss means this view gets no further events of that
                // gesture.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset is clamped to between 0 and maxOffset so the knob stays inside
                    // the track.
                    float offset = Math.min(maxOffset(), Math.max(0, event.getX() - downX));
                    knobView.setTranslationX(offset);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Requiring maxOffset above 0 keeps a track with no room from finishing at once on
                // a tap.
                if (maxOffset() > 0 && knobView.getTranslationX() >= maxOffset()) {
                    finished = true;
                    hintView.setText(R.string.account_slide_done);
                    if (listener != null) {
                        listener.onFinishDrag(UUID.randomUUID().toString());
                    }
                } else {
                    // A knob let go short of the end slides back to the start over 200 ms.
                    knobView.animate().translationX(0).setDuration(200).start();
                }
                return true;
        }
        // Other actions, such as those of extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }

    public interface OnFinishDragListener {
        void onFinishDrag(String token);
    }
}
