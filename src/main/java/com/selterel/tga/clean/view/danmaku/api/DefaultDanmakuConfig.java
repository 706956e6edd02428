/*
 * Supplies the default DanmakuConfig that DanmakuDisplay uses when it is given none. prepareItem
 * turns an item's content into styled text, gives the item a fixed pixel size and marks
 * right-aligned items with layer -1. createImageSpan returns null here, so the image branch in
 * prepareItem runs only when a subclass supplies a span.
 */
package com.selterel.tga.clean.view.danmaku.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

/**
 * Default settings: the parser SpannedCacheStuffer, a listener that does nothing, no line limit, a 2 dp offset and a
 * text size of 5.
 */
public class DefaultDanmakuConfig implements DanmakuViewContract.DanmakuConfig {

    private Context context;
    /**
     * 20 dp converted to pixels once, at construction; at density 2 this is 40 px.
     */
    private float textSize;

    public DefaultDanmakuConfig(Context context) {
        this.context = context;
        textSize = dpToPx(context, 20);
    }

    @Override
    public void attachView(IDanmakuView view) {

    }

    public SpannedCacheStuffer createDefaultParser() {
        return new SpannedCacheStuffer();
    }

    @Override
    public int getMaxLines() {
        return 0;
    }

    @Override
    public int getOffsetDp() {
        return 2;
    }

    @Override
    public BaseCacheStuffer.Proxy createListener() {
        return new BaseCacheStuffer.Proxy() {
            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorker) {
            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {
            }
        };
    }

    @Override
    public int getTextSize() {
        return 5;
    }

    @Override
    public DanmakuViewContract.DanmakuItem prepareItem(DanmakuViewContract.DanmakuItem item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ImageSpan span = createImageSpan(item);
        String text = item.getContent();
        // Null or empty content yields null, which DanmakuDisplay.transformItem passes back to its
        // caller.
        if (TextUtils.isEmpty(text)) return null;
        if (span != null) {
            // The image span covers the first copy of the text, followed by a space, the text
            // again and a space.
            builder.append(text);
            builder.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ").append(text).append(" ");
            Drawable drawable = span.getDrawable();
            float imgHeight = drawable.getMinimumHeight() * 0.8F;
            item.setTextSize(imgHeight);
        } else {
            builder.append(text);
        }
        // DanmakuDisplay turns this layer into the border color.
        if (item.isRightAligned()) item.setLayer(-1);
        // Set on both branches, so every prepared item leaves with this pixel size instead of
        // DanmakuDisplay's fallback.
        item.setTextSize(textSize);
        item.setStyledText(builder);
        return item;
    }

    public ImageSpan createImageSpan(DanmakuViewContract.DanmakuItem item) {
        if (!item.hasImage()) return null;

        return null;
    }

    @Override
    public BaseCacheStuffer createParser() {
        return createDefaultParser();
    }

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 20 dp at density 2.625 gives 52.5 + 0.5 = 53.
        return (int) (dp * scale + 0.5f);
    }
}
