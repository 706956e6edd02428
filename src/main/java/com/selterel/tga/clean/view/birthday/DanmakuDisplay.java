/*
 * Builds one danmaku view from a DanmakuConfig and configures its DanmakuContext, then pushes
 * styled items onto it as right-to-left scrolling entries. Items should go through transformItem,
 * which delegates to config.prepareItem and sets the styled text; addDanmaku drops any item
 * without it. The draw task supplies an empty model, so every entry on screen comes from
 * addDanmaku. When a shown entry tagged with DanmakuItem.MARKER_TAG finishes drawing, the
 * listener's onItemReleased fires once. pause and release clear the screen.
 */
package com.selterel.tga.clean.view.birthday;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract;
import com.selterel.tga.clean.view.danmaku.api.DefaultDanmakuConfig;
import com.selterel.utils.span.LogUtil;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuDisplay implements DanmakuViewContract {
    /**
     * Stays null until createView, and every other method checks it, so calls made before then do
     * nothing.
     */
    private IDanmakuView danmakuView;
    private BaseCacheStuffer parser;
    /**
     * Also acts as the created flag: once it is set, createView ignores its arguments and returns
     * the same view.
     */
    private Context context;
    private DanmakuContext danmakuContext = DanmakuContext.create();
    private DanmakuConfig config;
    /**
     * Used only when the config returns no listener of its own.
     */
    private BaseCacheStuffer.Proxy danmakuListener = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorker) {

            if (danmaku.text instanceof Spanned) {
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };
    private DanmakuListener listener;
    /**
     * Both size fields get the same pixel value from the config's dp text size. One is the
     * fallback for items whose size is 0; the other is used as each entry's padding.
     */
    private int defaultTextSize;
    private int textSizePx;
    /**
     * Set when a marker-tagged entry is shown and cleared when drawing finishes or on pause.
     */
    private BaseDanmaku pendingItem;

    @Override
    public View createView(Context context, DanmakuConfig config) {
        if (this.context == null) {
            this.context = context;
            danmakuView = new DanmakuView(this.context);
            // A null config falls back to DefaultDanmakuConfig, so config is never null after the
            // first call.
            if (config == null) {
                config = new DefaultDanmakuConfig(context);
            }
            this.config = config;
            this.config.attachView(danmakuView);
            int textSize = config.getTextSize();
            // applyDimension multiplies by density and the cast truncates. The default size of 5
            // dp at density 3 gives 15 px.
            textSizePx = dpToPx(context, textSize);
            defaultTextSize = textSizePx;

            BaseCacheStuffer configParser = config.createParser();
            if (configParser == null) {
                parser = new SpannedCacheStuffer();
            } else {
                parser = configParser;
            }
            BaseCacheStuffer.Proxy configListener = config.createListener();
            if (configListener != null) {
                danmakuListener = configListener;
            }

            int maxLines = config.getMaxLines();
            int offsetDp = config.getOffsetDp();
            dpToPx(context, offsetDp);

            HashMap<Integer, Integer> maxLinesPair = null;
            // 0 means no line limit. Otherwise the map limits danmaku type 1, because the maps
            // here are keyed by danmaku type codes.
            if (maxLines != 0) {
                maxLinesPair = new HashMap<>();
                maxLinesPair.put(1, maxLines);
            }
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(1, true);
            overlappingEnablePair.put(5, true);
            // setCacheStuffer runs after parser and danmakuListener have been resolved from the
            // config, so it takes the final choices.
            danmakuContext.setDanmakuStyle(2, new float[]{5})
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(0.9f)
                    .preventOverlapping(overlappingEnablePair)
                    .setCacheStuffer(parser, danmakuListener);
            if (maxLinesPair != null) {
                danmakuContext.setMaximumLines(maxLinesPair);
            }

            BaseDanmakuParser drawTask = createDrawTask();

            danmakuView.showFPS(false);
            danmakuView.enableDanmakuDrawingCache(true);
            // prepare runs asynchronously; starting playback in prepared() ensures it begins only
            // after the context and draw task are ready.
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer renderingState) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                    // Remember the shown item that carries the marker tag
                    if (danmaku.tag != null && danmaku.tag == DanmakuItem.MARKER_TAG) pendingItem = danmaku;
                }

                @Override
                public void drawingFinished() {
                    if (pendingItem != null) {
                        pendingItem = null;
                        if (listener != null) {
                            listener.onItemReleased();
                        }
                    }
                }
            });

            danmakuView.prepare(drawTask, danmakuContext);


        }
        return (View) danmakuView;
    }

    @Override
    public void release() {
        // The cache stuffer and config callbacks are detached before the view itself is released.
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(true);
            danmakuView.clearDanmakusOnScreen();
            danmakuContext.setCacheStuffer(null, null);
            danmakuContext.unregisterAllConfigChangedCallbacks();
            danmakuView.release();
        }
    }

    @Override
    public void addDanmaku(DanmakuItem item) {
        if (danmakuView != null) {
            SpannableStringBuilder builder = item.getStyledText();
            // Null or empty styled text is skipped, which covers items that never went through
            // transformItem.
            if (!TextUtils.isEmpty(builder)) {
                float textSize = item.getTextSize();
                if (textSize == 0) textSize = defaultTextSize;
                try {
                    // Failures while the entry is created or filled are printed and swallowed, so
                    // one bad item does not stop the others.
                    BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                    if (danmaku != null) {
                        LogUtil.debug("addDanmaku" + danmaku);
                        danmaku.tag = item.getTag();
                        danmaku.text = builder;
                        danmaku.textSize = textSize;
                        danmaku.padding = textSizePx;
                        danmaku.priority = 1;
                        // The item's priority becomes the text color and its layer the border
                        // color. The defaults -1 and 0 give opaque white text (0xFFFFFFFF) and a
                        // transparent border.
                        danmaku.textColor = item.getPriority();
                        danmaku.isLive = true;
                        // The item time is an offset from the view's current playback time, so 0
                        // shows the entry now.
                        danmaku.setTime(danmakuView.getCurrentTime() + item.getTime());
                        danmaku.textShadowColor = 0;
                        danmaku.borderColor = item.getLayer();
                        danmakuView.addDanmaku(danmaku);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setListener(DanmakuViewContract.DanmakuListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        // Cleared first, so entries removed by this pause never trigger onItemReleased.
        pendingItem = null;
        if (danmakuView != null) {
            // Only these two view classes are paused, but the entries are cleared for any view.
            if (danmakuView instanceof DanmakuView) {
                ((DanmakuView) danmakuView).pause();
            } else if (danmakuView instanceof DanmakuSurfaceView) {
                ((DanmakuSurfaceView) danmakuView).pause();
            }
            danmakuView.removeAllDanmakus(true);
            danmakuView.clearDanmakusOnScreen();
        }
    }

    @Override
    public DanmakuItem transformItem(DanmakuItem item) {
        // Returns null before createView sets the config, or when the config rejects the item.
        return config != null ? config.prepareItem(item) : null;
    }

    /**
     * Truncates rather than rounds: 2.5 dp at density 1.5 is 3.75, which gives 3.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * This draw task creates a new model on every call to parse().
     */
    private BaseDanmakuParser createDrawTask() {
        return new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return createModel();
            }

            protected Danmakus createModel() {
                return new Danmakus();
            }
        };
    }
}
