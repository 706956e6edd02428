/*
 * Stand-in for the gift-animation (LWF) player (not served; its renderer is native GL): it plays an
 * animation plainly, drawing the animation's first texture image (or its text image) at the
 * configured place and size for a fixed time, with the same start and complete callbacks. A
 * missing image is reported through onError and the animation completes at once.
 */
package com.mivaro.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LwfGLSurface extends View {

    static final long DURATION_MS = 3000;

    private SurfaceCallback callback;
    private boolean landscape;
    private LwfConfigs playing;
    private Bitmap image;
    private long remainingMs;
    private long resumedAt;
    private boolean paused;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    public LwfGLSurface(Context context) {
        super(context);
    }

    public LwfGLSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCallback(SurfaceCallback callback) {
        this.callback = callback;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setDefaultOrientation(boolean land) {
        this.landscape = land;
        invalidate();
    }

    public boolean isPlaying() {
        return playing != null;
    }

    public void play(LwfConfigs configs, boolean first) {
        if (configs == null) {
            return;
        }
        reset((Arg) null);
        playing = configs;
        image = loadImage(configs);
        if (callback != null) {
            callback.onAnimStart(configs.arg, 0);
        }
        if (image == null) {
            if (callback != null) {
                callback.onError(configs.arg == null ? null : configs.arg.getId(), "load", "no image in " + configs.texPath);
            }
            complete();
            return;
        }
        remainingMs = DURATION_MS;
        if (!paused) {
            resumedAt = SystemClock.uptimeMillis();
            postDelayed(finish, remainingMs);
        }
        invalidate();
    }

    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        if (playing != null) {
            removeCallbacks(finish);
            remainingMs = Math.max(0, remainingMs - (SystemClock.uptimeMillis() - resumedAt));
        }
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        if (playing != null) {
            resumedAt = SystemClock.uptimeMillis();
            postDelayed(finish, remainingMs);
        }
    }

    /**
     * Stops the animation playing (arg is not used to pick one: there is at most one), reporting it
     * cancelled.
     */
    public void reset(Arg arg) {
        removeCallbacks(finish);
        LwfConfigs stopped = playing;
        playing = null;
        image = null;
        invalidate();
        if (stopped != null && callback != null) {
            callback.onAnimCancel(stopped.arg);
        }
    }

    public void release() {
        removeCallbacks(finish);
        playing = null;
        image = null;
        callback = null;
    }

    private void complete() {
        LwfConfigs done = playing;
        playing = null;
        image = null;
        invalidate();
        if (done != null && callback != null) {
            callback.onAnimComplete(done.arg);
        }
    }

    private Bitmap loadImage(LwfConfigs configs) {
        if (!TextUtils.isEmpty(configs.textImgPath) && new File(configs.textImgPath).isFile()) {
            return BitmapFactory.decodeFile(configs.textImgPath);
        }
        if (TextUtils.isEmpty(configs.texPath)) {
            return null;
        }
        if (configs.fromAsset) {
            try {
                String[] names = getContext().getAssets().list(configs.texPath);
                if (names != null) {
                    for (String name : names) {
                        if (name.toLowerCase().endsWith(".png")) {
                            InputStream in = getContext().getAssets().open(configs.texPath + "/" + name);
                            try {
                                return BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                return null;
            }
            return null;
        }
        File[] files = new File(configs.texPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().endsWith(".png")) {
                    return BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = image;
        LwfConfigs configs = playing;
        if (bitmap == null || configs == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width;
        float height;
        float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        if (configs.bound[0] > 0) {
            height = configs.bound[0] * getHeight();
            width = height * ratio;
        } else if (configs.bound[1] > 0) {
            width = configs.bound[1] * getWidth();
            height = width / ratio;
        } else {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        HorizontalSite h = landscape ? configs.landHorizontalSite : configs.portHorizontalSite;
        VerticalSite v = landscape ? configs.landVerticalSite : configs.portVerticalSite;
        float left;
        switch (h.gravity) {
            case right:
                left = getWidth() - width - h.offset * getWidth();
                break;
            case centerH:
                left = (getWidth() - width) / 2 + h.offset * getWidth();
                break;
            default:
                left = h.offset * getWidth();
                break;
        }
        float top;
        switch (v.gravity) {
            case bottom:
                top = getHeight() - height - v.offset * getHeight();
                break;
            case centerV:
                top = (getHeight() - height) / 2 + v.offset * getHeight();
                break;
            default:
                top = v.offset * getHeight();
                break;
        }
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), null);
    }
}
