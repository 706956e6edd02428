/*
 * A TextView that hooks the AsyncImageSpans in its text up to itself while it is attached to a
 * window, so that their downloads redraw it. Two flags drive this. attached records window
 * attachment, and spansActive records whether the current span array has been attached. setText,
 * window attach and detach, and temporary detach each keep the two flags consistent, so spans are
 * never attached twice or left attached to a detached view. Delegate swaps inside the spans reach
 * invalidateDrawable, which redraws the whole view.
 */
package com.selterel.tga.view.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public class AsyncImgTextView extends TextView {

    private boolean attached;
    private boolean spansActive;
    /**
     * Spans taken from the last Spanned text. When the view is not attached they are kept here, so
     * that onAttachedToWindow can attach them later.
     */
    private AsyncImageSpan[] spans;

    public AsyncImgTextView(Context context) {
        super(context);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // 已attach到窗口时，先detach掉之前的spans
        if (attached) {
            if (this.spans != null) {
                for (AsyncImageSpan span : spans) {
                    span.detachView();
                }
                this.spans = null;
            }
            spansActive = false;
        }

        // 提取span并且attached
        if (text instanceof Spanned) {
            // Spans are attached right away only when the view is on a window. Otherwise
            // attachSpans does it when the view is attached.
            this.spans = ((Spanned) text).getSpans(0, text.length(), AsyncImageSpan.class);
            if (spans != null && attached) {
                for (AsyncImageSpan span : spans) {
                    span.attachView(this);
                }
                spansActive = true;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSpans();
    }

    private void attachSpans() {
        attached = true;
        // The spansActive check skips spans already attached, for example after setText ran while
        // the view was attached.
        if (spans != null && !spansActive) {
            for (AsyncImageSpan span : spans) {
                span.attachView(this);
            }
            spansActive = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachSpans();
    }

    private void detachSpans() {
        attached = false;
        if (spans != null) {
            for (AsyncImageSpan span : spans) {
                span.detachView();
            }
        }
        spansActive = false;
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
        detachSpans();
    }

    @Override
    public void dispatchFinishTemporaryDetach() {
        super.dispatchFinishTemporaryDetach();
        attachSpans();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // The span proxies are not drawables the TextView owns, so while spans are active any
        // invalidation redraws the whole view.
        if (spansActive) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
