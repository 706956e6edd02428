/*
 * Plays a four-frame loading animation by swapping bitmaps inside onDraw and scheduling another
 * redraw every 100 ms. ImageLoader loads the frames asynchronously into a static array shared by
 * all instances, so a later view reuses frames that are already loaded. While the view or an
 * ancestor is hidden, or while frame 0 is missing, onDraw only schedules the next check. The frame
 * advances at most once per 90 ms.
 */
package com.selterel.pkroom.pk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.util.ImageLoader;
import com.selterel.pkroom.pk.util.UiUtils;

/**
 * pk Loading 动画
 */

public class PkLoadingView extends ImageView {

    /**
     * The playback order of the frames. Each index matches the same slot in frames.
     */
    private int[] frameResIds = new int[]{
            R.drawable.loading_01,
            R.drawable.loading_02,
            R.drawable.loading_03,
            R.drawable.loading_04};
    /**
     * Joined with the frame index to form a cache key, for example loading2.
     */
    private String cacheKeyPrefix = "loading";
    /**
     * Static, so every instance shares it. The load callbacks fill it, and a slot is requested
     * again only when it is null or recycled.
     */
    private static Bitmap[] frames = new Bitmap[4];
    private int currentFrame;
    private int lastFrame;
    private Paint paint;
    private long lastFrameTime;

    public PkLoadingView(Context context) {
        super(context);
        loadFrames();
    }

    public PkLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFrames();
    }

    public PkLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFrames();
    }

    private void loadFrames() {
        setScaleType(ScaleType.CENTER_CROP);
        paint = new Paint();
        // 135 × 90 dp, converted to pixels for the decode size.
        final int loadingWidth = 135;
        final int loadingHeight = 90;
        final int width = UiUtils.dpToPx(getContext(), loadingWidth);
        final int height = UiUtils.dpToPx(getContext(), loadingHeight);
        for (int i = 0; i < frames.length; i++) {
            // Only missing or recycled frames are requested, so constructing more views does not
            // reload frames that are still valid.
            if (frames[i] == null || frames[i].isRecycled()) {
                final int index = i;
                ResizeOptions targetSize = new ResizeOptions(height, width);
                ImageLoader.loadResourceImage(frameResIds[i], targetSize,
                        new ImageLoader.CachedBitmapCallback(2,
                                String.valueOf(cacheKeyPrefix + i)) {
                            @Override
                            protected void onBitmapReady(Bitmap bitmap) {
                                // Stores the frame by its captured index, which keeps the slot
                                // correct whatever order the loads finish in.
                                frames[index] = bitmap;
                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                            }
                        });
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // hidden is updated from onVisibilityChanged, which also covers ancestors. The delayed
        // invalidate keeps polling so the animation resumes once the view is shown.
        if (hidden || getVisibility() == View.INVISIBLE || getVisibility() == View.GONE) {
            // hidden by others, wake up later
            postInvalidateDelayed(100);
            return;
        }

        // Frame 0 serves as the readiness check. The other frames are checked one at a time below.
        if (frames == null || frames[0] == null) {
            postInvalidateDelayed(100);
            // images loading
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // A redraw less than 90 ms after the last advance goes back to lastFrame, so extra
        // invalidations do not speed up the animation. Example: at t=0 frame 0 is shown and
        // currentFrame becomes 1; a redraw at t=40 shows frame 0 again; a redraw at t=100 shows
        // frame 1.
        if (currentTimeMillis - lastFrameTime < 90) {
            currentFrame = lastFrame;
        } else {
            lastFrameTime = currentTimeMillis;
        }

        Bitmap frame = frames[currentFrame];
        if (frame == null || frame.isRecycled()) {
            postInvalidateDelayed(100);
            return;
        }
        setImageBitmap(frame);
        lastFrame = currentFrame;
        // Wraps around after the last frame: 3 becomes 0.
        currentFrame = ++currentFrame % frames.length;
        // Schedules the next frame even when nothing else invalidates the view.
        postInvalidateDelayed(100);
    }

    private boolean hidden = false;

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both INVISIBLE and GONE count as hidden. changedView may be an ancestor, so hiding a
        // parent also pauses the animation.
        hidden = visibility != VISIBLE;
    }
}
