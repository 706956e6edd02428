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

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.b;
import master.flame.danmaku.danmaku.model.android.i;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.m;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Hosts one danmaku view per instance. Only the first createView call configures it; later calls
 * return the same view and ignore their arguments.
 */
public class DanmakuDisplay implements DanmakuViewContract {
    private f danmakuView;
    private b parser;
    private Context context;
    private DanmakuContext danmakuContext = DanmakuContext.a();
    private DanmakuConfig config;
    private b.a danmakuListener = new b.a() {

        @Override
        public void a(d danmaku, boolean fromWorker) {

            if (danmaku.b_3 instanceof Spanned) {
            }
        }

        @Override
        public void a(d danmaku) {
        }
    };
    private DanmakuListener listener;
    private int defaultTextSize;
    private int textSizePx;
    private d pendingItem;

    @Override
    public View createView(Context context, DanmakuConfig config) {
        // The view is built only while no context is stored, so a second config passed later never
        // takes effect.
        if (this.context == null) {
            this.context = context;
            danmakuView = new DanmakuView(this.context);
            // A null config falls back to DefaultDanmakuConfig, so the config is never null after
            // this point.
            if (config == null) {
                config = new DefaultDanmakuConfig(context);
            }
            this.config = config;
            this.config.attachView(danmakuView);
            int textSize = config.getTextSize();
            // The config size is in dp and is truncated to whole pixels. For example, 5 dp at
            // density 2.0 gives 10 px.
            textSizePx = dpToPx(context, textSize);

            b configParser = config.createParser();
            // If the config returns no parser, the built-in parser is used instead.
            if (configParser == null) {
                parser = new i();
            } else {
                parser = configParser;
            }
            b.a configListener = config.createListener();
            // The config's listener replaces the built-in one only when it is non-null.
            if (configListener != null) {
                danmakuListener = configListener;
            }

            int maxLines = config.getMaxLines();
            int offsetDp = config.getOffsetDp();
            dpToPx(context, offsetDp);

            HashMap<Integer, Integer> maxLinesPair = null;
            // A maxLines of 0 means no line limit is applied, because the map stays null and is
            // skipped below.
            if (maxLines != 0) {
                maxLinesPair = new HashMap<>();
                maxLinesPair.put(1, maxLines);
            }
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(1, true);
            overlappingEnablePair.put(5, true);
            danmakuContext.a(2, new float[]{5})
                    .a(false)
                    .a(0.9f)
                    .b(overlappingEnablePair)
                    .a(parser, danmakuListener);
            if (maxLinesPair != null) {
                danmakuContext.a(maxLinesPair);
            }

            master.flame.danmaku.danmaku.a.a drawTask = createDrawTask();

            danmakuView.b(false);
            danmakuView.a(true);
            danmakuView.setCallback(new master.flame.danmaku.a.c.a() {
                @Override
                public void a() {
                    danmakuView.a();
                }

                @Override
                public void a(master.flame.danmaku.danmaku.model.f renderingState) {

                }

                // The tag is compared by reference, so only items carrying the shared MARKER_TAG
                // instance are remembered. A newer marker replaces an older one.
                @Override
                public void a(d danmaku) {
                    // Remember the shown item that carries the marker tag
                    if (danmaku.e != null && danmaku.e == DanmakuItem.MARKER_TAG) pendingItem = danmaku;
                }

                @Override
                public void b() {
                    // The item is cleared before the listener is called, so each remembered marker
                    // notifies the listener at most once.
                    if (pendingItem != null) {
                        pendingItem = null;
                        if (listener != null) {
                            listener.onItemReleased();
                        }
                    }
                }
            });

            danmakuView.a(drawTask, danmakuContext);


        }
        return (View) danmakuView;
    }

    @Override
    public void release() {
        // Does nothing if createView never ran.
        if (danmakuView != null) {
            danmakuView.c(true);
            danmakuView.c();
            danmakuContext.a(null, null);
            danmakuContext.g();
            danmakuView.b();
        }
    }

    @Override
    public void addDanmaku(DanmakuItem item) {
        // Items are dropped before createView has run, and also when their styled text is empty.
        // Only prepareItem fills that text, so items should pass through transformItem first.
        if (danmakuView != null) {
            SpannableStringBuilder builder = item.getStyledText();
            if (!TextUtils.isEmpty(builder)) {
                float textSize = item.getTextSize();
                if (textSize == 0) textSize = defaultTextSize;
                try {
                    d danmaku = danmakuContext.u.a(1);
                    if (danmaku != null) {
                        LogUtil.debug("addDanmaku" + danmaku);
                        danmaku.e = item.getTag();
                        danmaku.b_3 = builder;
                        danmaku.k = textSize;
                        danmaku.m = textSizePx;
                        danmaku.n = 1;
                        danmaku.f = item.getPriority();
                        danmaku.w = true;
                        // The item's time is an offset from the view's current time. For example,
                        // a current time of 10000 plus an item time of 500 gives 10500.
                        danmaku.d(danmakuView.getCurrentTime() + item.getTime());
                        danmaku.i = 0;
                        danmaku.l = item.getLayer();
                        danmakuView.a(danmaku);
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
        // Pausing discards the remembered marker without notifying the listener.
        pendingItem = null;
        if (danmakuView != null) {
            if (danmakuView instanceof DanmakuView) {
                ((DanmakuView) danmakuView).f();
            } else if (danmakuView instanceof DanmakuSurfaceView) {
                ((DanmakuSurfaceView) danmakuView).f();
            }
            danmakuView.c(true);
            danmakuView.c();
        }
    }

    @Override
    public DanmakuItem transformItem(DanmakuItem item) {
        // Returns null before createView has run, and also whenever the config rejects the item.
        return config != null ? config.prepareItem(item) : null;
    }

    /**
     * Truncates rather than rounds. For example, 2.5 dp at density 3.0 gives 7.5, which becomes 7.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * This draw task creates a new model on every call to b().
     */
    private master.flame.danmaku.danmaku.a.a createDrawTask() {
        return new master.flame.danmaku.danmaku.a.a() {

            @Override
            protected m b() {
                return createModel();
            }

            protected master.flame.danmaku.danmaku.model.android.d createModel() {
                return new master.flame.danmaku.danmaku.model.android.d();
            }
        };
    }
}
