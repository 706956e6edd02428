/*
 * Stand-in for DanmakuFlameMaster (the bullet-comment library; not served): a view that
 * shows each added item at its time for a fixed duration, without drawing it, and reports to the
 * callback: prepared after prepare, danmakuShown when an item shows, drawingFinished when the last
 * shown item has gone.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View implements IDanmakuView {
    /** How long an item stays on screen. */
    static final long DURATION = 3800;

    private DrawHandler.Callback callback;
    private final List<BaseDanmaku> onScreen = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();
    private long startTime = -1;
    private boolean paused;

    public DanmakuView(Context context) {
        super(context);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        parser.getDanmakus();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        paused = false;
    }

    /**
     * Only blocks later addDanmaku calls: the clock behind getCurrentTime keeps running, and items
     * already queued still show and leave on time, unlike the library's view, which freezes its
     * timer while paused.
     */
    public void pause() {
        paused = true;
    }

    @Override
    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public void addDanmaku(final BaseDanmaku item) {
        if (startTime < 0 || paused) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                pending.remove(this);
                onScreen.add(item);
                if (callback != null) {
                    callback.danmakuShown(item);
                }
                Runnable gone = new Runnable() {
                    @Override
                    public void run() {
                        pending.remove(this);
                        onScreen.remove(item);
                        if (onScreen.isEmpty() && callback != null) {
                            callback.drawingFinished();
                        }
                    }
                };
                pending.add(gone);
                postDelayed(gone, DURATION);
            }
        };
        pending.add(show);
        postDelayed(show, Math.max(0, item.getTime() - getCurrentTime()));
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (Runnable r : pending) {
            removeCallbacks(r);
        }
        pending.clear();
        if (isClearDanmakusOnScreen) {
            onScreen.clear();
        }
    }

    @Override
    public void clearDanmakusOnScreen() {
        onScreen.clear();
    }

    @Override
    public void release() {
        removeAllDanmakus(true);
        callback = null;
        startTime = -1;
    }
}
