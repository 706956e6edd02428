/*
 * An ImageView that plays a four-frame loading animation from bitmaps kept in a static array
 * shared by all instances. Constructing an instance while any frame is missing or recycled starts
 * a background thread that asks a router provider for each missing frame at 90x135 dp, with a
 * static flag guarding the load. onDraw shows the next frame and keeps scheduling redraws every
 * 100 ms. When the view is hidden or release() has been called, frames stop advancing but redraws
 * continue.
 */
package cn.calvavel.sdk.react.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.calvavel.ptrlayout.DensityUtil;
import cn.calvavel.sdk.react.R;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingView extends ImageView {

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private String key = "loading";
    /**
     * Static; stays true while a loader thread runs, so other instances created meanwhile do not
     * start a second one.
     */
    private static AtomicBoolean isInit = new AtomicBoolean(false);
    private Paint mPaint;
    /**
     * Shared by every LoadingView; slot i holds the bitmap for frameResIds[i].
     */
    private static Bitmap[] animArr = new Bitmap[4];
    /**
     * Index of the next frame to draw; lastAnimIndex holds the last one drawn and is reused for
     * redraws that come within 90 ms.
     */
    private int currentAnimIndex;
    private int lastAnimIndex;
    /**
     * While true, onDraw shows no new frame but keeps rescheduling itself.
     */
    private boolean toRelease = false;
    private long lastTime;
    private Thread loaderThread;

    /**
     * Array order sets animation order, and the length must equal animArr's four slots because
     * both are indexed with the same i.
     */
    private int[] frameResIds = {
            R.drawable.loading_01,
            R.drawable.loading_02,
            R.drawable.loading_03,
            R.drawable.loading_04
    };

    // Loads missing animation frames once on a background thread.
    private void init() {
        if (!isInit.get()) {
            isInit.set(true);
            boolean needLoad = false;
            for (int i = 0; i < animArr.length; i++) {
                if (animArr[i] == null || animArr[i].isRecycled()) {
                    needLoad = true;
                    break;
                }
            }
            // All frames are already loaded, so the flag is cleared and no thread is started.
            if (!needLoad) {
                isInit.set(false);
                return;
            }
            // Converted from dp to pixels here on the calling thread and passed to the router as
            // string parameters.
            final int height = DensityUtil.dp2px(getContext(), 135f);
            final int width = DensityUtil.dp2px(getContext(), 90f);
            loaderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < animArr.length; i++) {
                            if (animArr[i] == null || animArr[i].isRecycled()) {
                                // awaitPayload blocks this background thread, so frames load one
                                // after another.
                                ActionResponse.ResultPayload payload = ActionRouter.getInstance().executeWithStoredContext(new RouterRequest.RouterRequestBuilder()
                                        .setProvider("imageload_provider")
                                        .setAction("bitmap")
                                        .putParam("height", String.valueOf(height))
                                        .putParam("width", String.valueOf(width))
                                        .putParam("res", String.valueOf(frameResIds[i]))
                                        .build()).awaitPayload();
                                if (payload.getData() != null) {
                                    Object result = payload.getData().get("bitmap");
                                    // A missing or non-Bitmap result leaves the slot empty, and a
                                    // later construction will try again.
                                    if (result instanceof Bitmap) {
                                        animArr[i] = (Bitmap) result;
                                    }
                                }
                            }
                        }
                        isInit.set(false);
                    } catch (Exception e) {
                        // The flag is cleared on both success and failure, so a later instance can
                        // retry missing frames.
                        isInit.set(false);
                        e.printStackTrace();
                    }
                }
            });
            loaderThread.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!toRelease && getVisibility() != INVISIBLE && getVisibility() != GONE) {
            // Waits only for frame 0; other empty slots are handled by the null check further
            // down.
            if (animArr == null || animArr[0] == null) {
                postInvalidateDelayed(100);
            } else {
                long time = System.currentTimeMillis();
                // Throttles advancing: with draws at 0, 50 and 100 ms, the 50 ms draw falls within
                // 90 ms of the last and repeats the same frame, while the 100 ms draw moves on.
                if (time - lastTime < 90) {
                    currentAnimIndex = lastAnimIndex;
                } else {
                    lastTime = time;
                }
                Bitmap src = animArr[currentAnimIndex];
                if(src != null && !src.isRecycled()){
                    setImageBitmap(src);
                    lastAnimIndex = currentAnimIndex;
                    // Wraps around, so frame 3 is followed by frame 0.
                    currentAnimIndex = (currentAnimIndex + 1) % (animArr.length);
                    postInvalidateDelayed(100);
                }else {
                    postInvalidateDelayed(100);
                }
            }
        } else {
            // The redraw loop never stops, so the animation picks up again as soon as the view
            // becomes visible.
            postInvalidateDelayed(100);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView can be this view or an ancestor; any state other than VISIBLE pauses frames,
        // and returning to VISIBLE clears the flag, including after release().
        toRelease = visibility != View.VISIBLE;
    }

    public void release() {
        // Pauses frame changes only until a later visibility change to VISIBLE clears the flag.
        toRelease = true;
    }

}
