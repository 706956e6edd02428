/*
 * Counts whole seconds down. start resets the state and posts the tick runnable once a second on
 * the view's own handler; each tick lowers left and redraws, and onDraw sweeps the ring in
 * proportion to left over total. The listener fires once on reaching zero: from start when the
 * count is not positive, otherwise from the last tick. onDetachedFromWindow drops the pending
 * tick, so no tick runs after the view leaves its window.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown of whole seconds drawn as a ring that empties anticlockwise, with the seconds left
 * in its middle. The listener is told when it reaches zero.
 */
public class AntiClockWise extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long total;
    private long left;
    private OnTimeCompleteListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count is lowered before the redraw so the text shows the new value. The tick
            // reposts only while left stays above zero, which ends the chain on the completing
            // tick. For example, start(3) ticks after 1 s, 2 s and 3 s, shows 2, 1 and 0, and the
            // third tick calls the listener.
            left--;
            invalidate();
            if (left <= 0) {
                if (listener != null) {
                    listener.onTimeComplete();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public AntiClockWise(Context context) {
        this(context, null);
    }

    public AntiClockWise(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    /**
     * Starts again from seconds; 0 or less completes at once.
     */
    public void start(long seconds) {
        // The pending tick is removed first so a restart never runs two chains at once, which
        // would count down twice per second.
        removeCallbacks(tick);
        total = Math.max(seconds, 0);
        left = total;
        invalidate();
        if (left <= 0) {
            if (listener != null) {
                listener.onTimeComplete();
            }
        } else {
            postDelayed(tick, 1000);
        }
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A total of 0 means nothing was started or the count was not positive; returning here
        // also avoids a division by zero below.
        if (total <= 0) {
            return;
        }
        // The bounds are inset by the stroke width so the stroke, which is centred on the bounds,
        // is not cut off at the view's edges.
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at the top (-90 degrees), and a negative sweep draws it anticlockwise;
        // with 3 seconds left of 4 the sweep is -270 degrees.
        canvas.drawArc(bounds, -90, -360f * left / total, false, ringPaint);
        // The baseline is moved by half of ascent plus descent so the digits sit centred
        // vertically on the middle of the view.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(left), getWidth() / 2f, y, textPaint);
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
