/*
 * Danmaku configuration that draws each item as a single BirthdayCardSpan covering its whole
 * content, rendered through a SpannedCacheStuffer. It converts a 14 dp padding value once in the
 * constructor. prepareItem passes that value both as the span's text size and as the item's text
 * size. The view hook and the cache proxy callbacks do nothing.
 */
package com.selterel.tga.clean.view.birthday;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract.DanmakuConfig;
import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract.DanmakuItem;
import com.selterel.utils.span.DensityUtil;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class BirthdayDanmakuConfig implements DanmakuConfig {
    private int padding;
    private Context context;

    @Override
    public BaseCacheStuffer createParser() {
        // Returns the same stuffer type as createDisplayer(), as a new instance on every call.
        return createDisplayer();
    }

    @Override
    public void attachView(IDanmakuView danmakuView) {

    }

    public BirthdayDanmakuConfig(Context context) {
        this.context = context;
        this.padding = DensityUtil.dpToPx(context, 14);
    }

    public SpannedCacheStuffer createDisplayer() {
        return new SpannedCacheStuffer();
    }

    @Override
    public BaseCacheStuffer.Proxy createListener() {
        // No work is done before drawing or on release, so this config keeps no per-item resources
        // to free.
        return new BaseCacheStuffer.Proxy() {
            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {

            }
        };
    }


    @Override
    public int getMaxLines() {
        return 0;
    }

    @Override
    public int getTextSize() {
        return 5;
    }

    @Override
    public int getOffsetDp() {
        return 2;
    }

    @Override
    public DanmakuItem prepareItem(DanmakuItem item) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(item.getContent());
        // The span is built from the same content string it covers, and draw() renders that text
        // itself next to the card.
        final BirthdayCardSpan imageSpan = BirthdayCardSpan.create(context, item.getContent(), padding);
        // Covering the full length makes the span stand for the whole item text.
        spannable.setSpan(imageSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setPriority(-1);
        // Text size is the 14 dp value in pixels, the same value the span used for its paint.
        item.setTextSize(padding);
        item.setStyledText(spannable);
        return item;
    }
}
