/*
 * Custom view that draws a filled circle, a stroked progress arc and centred text. Setters store
 * the value and call invalidate. onDraw works out all geometry from the current size on every
 * draw, so no size state is kept between frames.
 */
package com.selterel.livecore.gift.sendwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round button with a text in its middle and a ring that fills with the progress (0 to 100).
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress;
    private String text = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#FF8A00"));
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke width and text size are in dp and are scaled by density. For example, 3 dp at
        // density 2 is a 6 px ring.
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * Values outside 0..100 are drawn as an empty or a full ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off the radius so the ring stays inside the view. For example,
        // a 100×80 px view with a 6 px stroke gets radius 40 − 6 = 34.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        // A view no larger than twice the stroke draws nothing, not even the text.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        int value = Math.max(0, Math.min(MAX, progress));
        if (value > 0) {
            ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Starts at -90 degrees, the top, and sweeps clockwise. For example, progress 25
            // sweeps 360 × 25 / 100 = 90 degrees.
            canvas.drawArc(ringBounds, -90, 360f * value / MAX, false, ringPaint);
        }
        if (text.length() > 0) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically.
            // Ascent is negative, so the baseline moves down.
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
