/*
 * Animates combo counts as sprites that HitNumSprite.create places at the bottom centre. Each
 * onDraw measures the time since the last frame and advances every sprite by it. Sprites whose
 * progress reaches 1 are recycled and removed; the rest are drawn with their matrix, scale and
 * alpha. While the view is running and sprites remain, it asks for another frame. hit restarts an
 * idle loop, and release or detaching stops the loop and recycles every sprite.
 */
package com.selterel.livecore.gift.sendwindow.hitnums;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows each combo count as a "×N" sprite that rises from the bottom middle and fades out.
 * start() begins the frame loop, hit(count) adds a sprite, release() drops all of them.
 */
public class BombNumberView extends View {

    private final List<HitNumSprite> sprites = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private boolean running;
    private long lastFrameTime;

    public BombNumberView(Context context) {
        this(context, null);
    }

    public BombNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BombNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void hit(int count) {
        // Negative counts are ignored, but 0 still creates a sprite.
        if (count < 0) {
            return;
        }
        HitNumSprite sprite = HitNumSprite.create(getContext(), getWidth() / 2, getHeight(), count);
        // A sprite without a bitmap is dropped before it can start the loop.
        if (sprite.bitmap == null) {
            return;
        }
        if (!running || sprites.isEmpty()) {
            // The frame loop was idle, so the first step starts from now.
            start();
        }
        // Added after start, so the draw that start's invalidate schedules already includes it.
        sprites.add(sprite);
    }

    public void release() {
        running = false;
        for (HitNumSprite sprite : sprites) {
            sprite.recycle();
        }
        sprites.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // One step of HitNumSprite.advance stands for 16 ms, one frame at 60 fps.
        float dt = Math.max(1f, (now - lastFrameTime) / 16f);
        // A 40 ms gap gives dt 2.5. Gaps under 16 ms are raised to 1, so sprites never advance
        // less than one step per frame.
        lastFrameTime = now;
        Iterator<HitNumSprite> it = sprites.iterator();
        while (it.hasNext()) {
            HitNumSprite sprite = it.next();
            sprite.advance(dt);
            // Finished sprites are removed through the iterator, which avoids a
            // ConcurrentModificationException while looping.
            if (sprite.progress >= 1f) {
                sprite.recycle();
                it.remove();
                continue;
            }
            drawMatrix.set(sprite.computeMatrix());
            // Scales around half the sprite's width and half its offsetY, applied before the
            // sprite's own matrix.
            drawMatrix.preScale(sprite.scale, sprite.scale, sprite.width / 2f, sprite.offsetY / 2f);
            // alpha is multiplied by 255. For example, 0.5 gives 127.
            paint.setAlpha((int) (sprite.alpha * 255));
            canvas.drawBitmap(sprite.bitmap, drawMatrix, paint);
        }
        // The loop stops on its own once the last sprite is gone, and hit restarts it.
        if (running && !sprites.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing on detach recycles every bitmap and stops further frames.
        release();
        super.onDetachedFromWindow();
    }
}
