/*
 * Draws a fixed-size image inside text and fetches its bitmap from a URL once the span is attached
 * to a view. Each span wraps a ProxyDrawable that first shows a cached BitmapDrawable or the
 * placeholder, and is later pointed at the downloaded bitmap. Swapping the proxy's delegate
 * redraws the host view through the proxy's callback. The nested factory keeps a per-URL cache
 * that finished loads fill, so later spans for the same URL skip the download. attachView starts
 * the load and detachView cancels it.
 */
package com.selterel.tga.view.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.selterel.livearch.rx.IoMainTransformer;
import com.selterel.livearch.router.imageload.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AsyncImageSpan extends DynamicDrawableSpan {

    private AsyncImageSpanFactory factory;
    /**
     * Returned by getDrawable for all measuring and drawing. Its bounds, set once in the
     * constructor, decide the span's size, while the delegate draws at its own bounds.
     */
    private ProxyDrawable proxy;
    private String url;
    private View view;
    private BitmapDrawable cachedDrawable;
    private Drawable placeholder;
    private int width;
    private int height;
    /**
     * Holds the current download so that a later attachView or a detachView can cancel it.
     */
    private Disposable loadDisposable;

    private AsyncImageSpan(String url, int width, int height, Drawable placeholder) {
        this(url, null, width, height, placeholder);
    }

    /**
     * Either the cached drawable or the placeholder must be non-null, because drawing the proxy
     * draws its delegate.
     */
    private AsyncImageSpan(String url, BitmapDrawable cachedDrawable, int width, int height, Drawable placeholder) {
        this.cachedDrawable = cachedDrawable;
        this.placeholder = placeholder;
        this.width = width;
        this.height = height;

        Drawable drawable = cachedDrawable != null ? cachedDrawable : placeholder;
        proxy = new ProxyDrawable(drawable);
        proxy.setBounds(0, 0, width, height);
        this.url = url;
    }

    public void attachView(final View target) {
        view = target;
        // Routes the proxy's invalidateSelf to the target view, so a later delegate swap redraws
        // the text.
        proxy.setCallback(target);
        // Cancels a load left from an earlier attach, so that older download cannot deliver into
        // this proxy.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (cachedDrawable != null) {
            proxy.setDelegate(cachedDrawable);
        } else {
            loadDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {

                @Override
                public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    // A null bitmap becomes an error, and the error consumer only prints it, so
                    // the placeholder stays shown.
                    Bitmap bitmap = ImageLoader.loadBitmap(target.getContext(), url, width, height);
                    if (bitmap != null) {
                        e.onNext(bitmap);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable("bitmap dl error!"));
                    }
                }
            }).compose(new IoMainTransformer<Bitmap>()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    onBitmapLoaded(bitmap);
                }
                public void onBitmapLoaded(Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(target.getResources(), bitmap);
                    bitmapDrawable.setBounds(0, 0, width, height);
                    // 缓存
                    if (factory != null) {
                        // create sets the factory right after construction, so the loaded drawable
                        // is stored under its URL for later spans.
                        factory.cache.put(url, bitmapDrawable);
                    }
                    // setDelegate invalidates only when the drawable instance changes, and that
                    // reaches the view through the callback set in attachView.
                    proxy.setDelegate(bitmapDrawable);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onError(throwable);
                }

                public void onError(Throwable e) throws Exception {
                    e.printStackTrace();
                }
            });
        }

    }

    public void detachView() {
        view = null;
        // Clears the callback and cancels any pending load, so a detached span no longer redraws
        // the old view.
        proxy.setCallback(null);
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the drawable vertically in the line. For top 0, bottom 80 and a 60 px drawable,
        // transY = (80 - 60) / 2 + 0 = 10.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return proxy;
    }

    public static class AsyncImageSpanFactory {
        /**
         * Shares one URL-to-drawable cache across every span it creates. Spans can only be built
         * through create, because both constructors are private.
         */
        private Map<String, BitmapDrawable> cache = new HashMap<>();

        public AsyncImageSpan create(String url, int width, int height, Drawable placeholder) {
            BitmapDrawable cachedDrawable = cache.get(url);
            // 缓存的bitmap可能已经被回收
            AsyncImageSpan span;
            // A recycled bitmap cannot be drawn, so such an entry is ignored and the span
            // downloads again. The new result then replaces the entry.
            if (cachedDrawable != null && !cachedDrawable.getBitmap().isRecycled()) {
                span = new AsyncImageSpan(url, cachedDrawable, width, height, placeholder);
            } else {
                span = new AsyncImageSpan(url, width, height, placeholder);
            }
            span.factory = this;
            return span;
        }
    }
}
