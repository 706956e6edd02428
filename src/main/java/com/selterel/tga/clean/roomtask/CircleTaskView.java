/*
 * Draws a circular progress ring inside the largest square that fits at the view's top-left. It
 * paints a filled disk in backgroundColor, a full ring in trackColor, then an arc in progressColor
 * that starts at twelve o'clock and sweeps clockwise by progress out of maxProgress. Colours and
 * stroke width come from CircleProgressbar attributes or from setColors. setProgress and setColors
 * redraw at once, while setProgressNotInUiThread asks for a redraw from any thread.
 */
package com.selterel.tga.clean.roomtask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.tga.R;

public class CircleTaskView extends View {
    /**
     * Reused by every onDraw call instead of allocating a rectangle per frame.
     */
    private final RectF bounds;
    private final Paint paint;
    private final Context context;

    /**
     * Ring thickness in pixels; 10 unless the layout sets the attribute.
     */
    private float strokeWidth;

    private int progressColor;
    private int trackColor;
    private int backgroundColor;
    private int maxProgress = 100;
    private int progress = 0;

    public CircleTaskView(Context context) {
        this(context, null);
    }

    public CircleTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokeWidth = 10;
        this.context = context;
        this.bounds = new RectF();
        this.paint = new Paint();
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reads by position in the CircleProgressbar styleable array, so the indices must
            // match the order declared there.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
            strokeWidth = a.getDimension(2, strokeWidth);
            progressColor = a.getColor(3, 0xFF0000);
            trackColor = a.getColor(4, 0xFFFFFF);
            backgroundColor = a.getColor(0, 0xFFFFFF);
            progress = a.getColor(5, 0);
        }
    }

    public void setColors(@ColorInt int trackColor, @ColorInt int progressColor) {
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // A 200 by 120 view gives a 120 square, drawn at the left edge.
        int squareSize = viewHeight;
        if (viewWidth != viewHeight) {
            squareSize = Math.min(viewWidth, viewHeight);
            viewWidth = squareSize;
        }

        paint.setAntiAlias(true);

        canvas.drawColor(Color.TRANSPARENT);

        paint.setStyle(Paint.Style.FILL);

        // Inset by the full stroke so the disk sits inside the ring.
        bounds.left = strokeWidth;
        bounds.top = strokeWidth;
        bounds.right = viewWidth - strokeWidth;
        bounds.bottom = squareSize - strokeWidth;
        paint.setColor(backgroundColor);
        canvas.drawArc(bounds, -90, 360, false, paint);

        // A stroke is centred on its path, so a half-stroke inset keeps the ring's outer edge
        // inside the view: size 120 with stroke 10 gives bounds 5 to 115.
        bounds.left = strokeWidth / 2f;
        bounds.top = strokeWidth / 2f;
        bounds.right = viewWidth - (strokeWidth / 2f);
        bounds.bottom = squareSize - (strokeWidth / 2f);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        canvas.drawArc(bounds, -90, 360, false, paint);
        paint.setColor(progressColor);
        // Float division avoids integer truncation: progress 25 of 100 sweeps 90 degrees, from the
        // top to three o'clock.
        canvas.drawArc(bounds, -90, 360 * ((float) progress / maxProgress), false, paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // Does not redraw; the new maximum shows on the next draw.
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
