/*
 * Defines the contract between a danmaku display and its callers. createView builds the view from
 * a DanmakuConfig. transformItem runs the config's prepareItem to turn raw content into styled
 * text. addDanmaku then shows the prepared item, and a DanmakuListener hears when a marker-tagged
 * item has been drawn. DanmakuItem holds the per-item data that flows through these steps.
 */
package com.selterel.tga.clean.view.danmaku.api;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public interface DanmakuViewContract {

    /**
     * In DanmakuDisplay, only the first call builds the view; a null config selects the default.
     */
    View createView(Context context, DanmakuViewContract.DanmakuConfig config);

    void release();

    void setListener(DanmakuListener listener);

    void addDanmaku(DanmakuViewContract.DanmakuItem item);

    /**
     * A null result means the item should not be added.
     */
    DanmakuItem transformItem(DanmakuItem item);

    void pause();

    interface DanmakuListener {

        /**
         * In DanmakuDisplay this fires after a shown item tagged with MARKER_TAG finishes drawing.
         */
        void onItemReleased();
    }

    interface DanmakuConfig {

        DanmakuItem prepareItem(DanmakuItem item);

        void attachView(IDanmakuView view);

        BaseCacheStuffer createParser();

        BaseCacheStuffer.Proxy createListener();

        /**
         * 0 disables the line limit.
         */
        int getMaxLines();

        /**
         * Read as dp; DanmakuDisplay converts it to pixels for its default size and padding.
         */
        int getTextSize();

        int getOffsetDp();
    }

    class DanmakuItem {
        /**
         * Compared by identity, so only this exact object marks an item.
         */
        public static final Object MARKER_TAG = new Object();
        public String content;
        private boolean hasImage;
        private boolean isRightAligned;
        private SpannableStringBuilder styledText;
        /**
         * 0 makes DanmakuDisplay use its default size.
         */
        private float textSize;
        private Object tag;
        /**
         * Added to the view's current time when the item is shown.
         */
        private long time;
        /**
         * DanmakuDisplay uses the layer as the border color and the priority as the text color.
         */
        private int layer = 0;
        private int priority = -1;

        public long getTime() {
            return time;
        }

        public SpannableStringBuilder getStyledText() {
            return styledText;
        }

        public void setStyledText(SpannableStringBuilder styledText) {
            this.styledText = styledText;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean hasImage() {
            return hasImage;
        }

        public boolean isRightAligned() {
            return isRightAligned;
        }

        public int getLayer() {
            return layer;
        }

        public void setLayer(int layer) {
            this.layer = layer;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
