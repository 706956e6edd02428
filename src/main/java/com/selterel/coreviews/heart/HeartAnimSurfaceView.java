/*
 * A transparent SurfaceView above the window where likes show as hearts. addHearts only adds to a
 * pending count. A render thread, started when the surface exists and the view is neither paused
 * nor released, lets one pending heart fly each frame, removes hearts older than DURATION_MS and
 * draws the rest. The thread ends once no hearts are flying or pending, or when it is paused,
 * released, interrupted or the surface is gone, and the next addHearts, resume or surfaceCreated
 * starts a new one. The hearts list is the lock for the list and for pending, which both the UI
 * and render threads change.
 */
package com.selterel.coreviews.heart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selterel.coreviews.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Hearts (likes) that float up from the bottom centre along a gentle S-curve and fade out. A render
 * thread draws them on the transparent surface while the view is resumed and has hearts to show.
 */
public class HeartAnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Each heart flies for 2500 ms; its progress t runs from 0 to 1 over that time.
     */
    private static final long DURATION_MS = 2500;
    /**
     * The sleep between frames; drawing time comes on top, so the frame rate is at most about 60
     * per second.
     */
    private static final long FRAME_MS = 16;
    /** at most this many hearts fly at once; more likes wait in the queue */
    private static final int MAX_FLYING = 30;
    /**
     * The alpha of the chosen colour is replaced each frame by the fade.
     */
    private static final int[] COLORS = {0xffff4f7b, 0xffffa02f, 0xff4fb7ff, 0xff7bc67b, 0xffb46bff};

    private final List<Heart> hearts = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();
    private final int heartSize;

    /**
     * Likes not yet flying, held back because only one heart starts per frame and at most
     * MAX_FLYING hearts fly at once.
     */
    private int pending;
    private boolean surfaceReady;
    private boolean paused;
    private boolean released;
    private Thread renderThread;

    public HeartAnimSurfaceView(Context context) {
        this(context, null);
    }

    public HeartAnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The full heart size in pixels. Hearts start at 60% of it.
        heartSize = DensityUtil.dp2px(context, 28);
        // Puts the surface above the window and makes it translucent, so cleared pixels show what
        // lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    /**
     * Queues count hearts; they are let out a few at a time.
     */
    public void addHearts(int count) {
        // Zero or negative counts are ignored, and so is everything after release.
        if (count <= 0 || released) {
            return;
        }
        synchronized (hearts) {
            pending += count;
        }
        // If a render thread is already running, it picks up the new count on its next frame and
        // no new thread starts.
        startRendering();
    }

    /**
     * Drops the flying and queued hearts.
     */
    public void clear() {
        // The thread is not stopped: on its next frame it finds nothing to do, draws one empty
        // frame and exits.
        synchronized (hearts) {
            hearts.clear();
            pending = 0;
        }
    }

    public void pause() {
        // Only a flag: the running loop sees it at its next check and ends, and resume starts a
        // new thread.
        paused = true;
    }

    public void resume() {
        paused = false;
        startRendering();
    }

    /**
     * Stops for good; later hearts are ignored.
     */
    public void release() {
        // The interrupt wakes the thread from its sleep, and the catch below ends the loop.
        released = true;
        clear();
        Thread thread = renderThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startRendering();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop checks this flag at the top of each frame and stops.
        surfaceReady = false;
    }

    private synchronized void startRendering() {
        // synchronized and the isAlive check keep one render thread at a time, even when several
        // calls arrive together.
        if (!surfaceReady || paused || released || (renderThread != null && renderThread.isAlive())) {
            return;
        }
        renderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                renderLoop();
            }
        }, "HeartAnimSurfaceView");
        renderThread.start();
    }

    private void renderLoop() {
        while (surfaceReady && !paused && !released && !Thread.currentThread().isInterrupted()) {
            long now = System.currentTimeMillis();
            boolean idle;
            synchronized (hearts) {
                // One heart starts per frame, so 10 queued likes take 10 frames, about 160 ms, to
                // all start.
                launch(now);
                Iterator<Heart> it = hearts.iterator();
                while (it.hasNext()) {
                    // A heart is removed once it is DURATION_MS old, when t would reach 1.
                    if (now - it.next().start >= DURATION_MS) {
                        it.remove();
                    }
                }
                // Computed under the lock so the list and pending are read together.
                idle = hearts.isEmpty() && pending == 0;
            }
            // Drawing happens even when idle, so the last frame clears the surface and no finished
            // hearts stay painted.
            drawFrame(now);
            if (idle) {
                return;
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // called with hearts locked: lets one queued heart out each frame while there is room
    private void launch(long now) {
        if (pending > 0 && hearts.size() < MAX_FLYING) {
            pending--;
            Heart heart = new Heart();
            heart.start = now;
            heart.color = COLORS[random.nextInt(COLORS.length)];
            // The sway is within ±30% of the width; at a width of 1000 px it lies between -300 and
            // 300.
            heart.sway = (random.nextFloat() - 0.5f) * getWidth() * 0.6f;
            hearts.add(heart);
        }
    }

    private void drawFrame(long now) {
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas == null) {
                return;
            }
            // Clears the surface to transparent each frame, because the locked canvas may still
            // hold an old frame.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            synchronized (hearts) {
                for (Heart heart : hearts) {
                    float t = (now - heart.start) / (float) DURATION_MS;
                    // sin(1.5πt) takes a heart out to its full sway at t = 1/3, back to the centre
                    // at t = 2/3, and to the opposite side at t = 1.
                    float x = getWidth() / 2f + heart.sway * (float) Math.sin(t * Math.PI * 1.5);
                    // The heart rises in a straight line from height - heartSize at t = 0 to the
                    // top edge at t = 1.
                    float y = getHeight() - heartSize - t * (getHeight() - heartSize);
                    paint.setColor(heart.color);
                    // The heart fades linearly; at t = 0.5 its alpha is 127.
                    paint.setAlpha((int) (255 * (1 - t)));
                    // The heart grows from 60% to full size in the first quarter of its flight; at
                    // t = 0.125 it is 0.6 + 0.4 × 0.5 = 80%.
                    drawHeart(canvas, x, y, heartSize * (0.6f + 0.4f * Math.min(1f, t * 4)));
                }
            }
        } finally {
            if (canvas != null) {
                // Posting only a canvas that was locked; when lockCanvas gave null, nothing is
                // unlocked.
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Rebuilds the shared path each time: two mirrored cubic curves from the bottom tip at cy +
     * size/2, meeting at the notch at cy - size/5.
     */
    private void drawHeart(Canvas canvas, float cx, float cy, float size) {
        float half = size / 2;
        heartPath.reset();
        heartPath.moveTo(cx, cy + half);
        heartPath.cubicTo(cx - size, cy - half * 0.2f, cx - half * 0.6f, cy - size, cx, cy - half * 0.4f);
        heartPath.cubicTo(cx + half * 0.6f, cy - size, cx + size, cy - half * 0.2f, cx, cy + half);
        heartPath.close();
        canvas.drawPath(heartPath, paint);
    }

    /**
     * start is the launch time on System.currentTimeMillis; sway is the signed sideways reach in
     * pixels.
     */
    private static class Heart {
        long start;
        int color;
        float sway;
    }
}
