/*
 * A Drawable that forwards drawing, sizing, alpha, filter, state and level to an inner delegate.
 * The delegate can be replaced at any time. AsyncImageSpan gives the proxy fixed bounds and then
 * swaps the delegate from placeholder to downloaded bitmap. Each swap calls invalidateSelf, which
 * reaches whatever callback the span installed.
 */
package com.selterel.tga.view.span;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.selterel.utils.span.LogUtil;

public class ProxyDrawable extends Drawable {

    /**
     * Must never be null, since every override dereferences it. The proxy's own bounds are not
     * passed on, so the delegate draws at its own bounds.
     */
    private Drawable delegate;

    public ProxyDrawable(Drawable delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(Drawable delegate) {
        // The identity check skips the redraw when the same drawable is set again, as when
        // attachView passes an already shown cached drawable.
        if (this.delegate != delegate) {
            this.delegate = delegate;
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return delegate.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
        delegate.setColorFilter(colorfilter);
    }

    @Override
    public void setDither(boolean dither) {
        delegate.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        delegate.setFilterBitmap(filter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Super keeps the proxy's own visibility flag in step, while the return value reports the
        // delegate's change.
        super.setVisible(visible, restart);
        return delegate.setVisible(visible, restart);
    }

    @Override
    public boolean isStateful() {
        return delegate.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return delegate.setState(state);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return delegate.setLevel(level);
    }

    @Override
    public void draw(Canvas canvas) {
        // Logs the delegate's intrinsic size on every draw call.
        LogUtil.log("currentSize" + delegate.getIntrinsicWidth() + "," + delegate.getIntrinsicHeight());
        delegate.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return delegate.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return delegate.getIntrinsicHeight();
    }

    @Override
    public Drawable mutate() {
        delegate.mutate();
        return this;
    }

    @Override
    public Drawable getCurrent() {
        return delegate;
    }

}
