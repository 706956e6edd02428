/*
 * Keeps one process-wide LRU cache of bitmaps keyed by string, sized in kilobytes so entries are
 * evicted once their pixel bytes pass an eighth of the maximum heap. getInstance creates it lazily
 * with double-checked locking. get drops entries whose bitmap was recycled elsewhere, and put
 * refuses null or recycled bitmaps. The static helpers recycle a bitmap or render a view into a
 * new one.
 */
package com.selterel.utils.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.LruCache;
import android.view.View;

/**
 * A memory cache of decoded bitmaps, bounded to an eighth of the heap and counted in bytes.
 */
public class BitmapCache {

    /**
     * volatile, so a thread that skips the lock still sees a fully built cache.
     */
    private static volatile BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // With a 256 MB max heap this gives 262144 KB / 8 = 32768 KB of budget.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Must use the same unit as maxKb; integer division counts a bitmap under 1 KB as
                // 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    /**
     * The cached bitmap, or null when it is missing or was recycled.
     */
    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    /**
     * Caches the bitmap under key; source names where it came from (a resource id or a kind of
     * image) for the log only.
     */
    public void put(int source, String key, Bitmap bitmap) {
        if (key == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        cache.put(key, bitmap);
        LogUtil.debug("BitmapCache put " + key + " from " + source);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Draws the view into a new bitmap, measuring and laying it out first when it has no size yet.
     * Null when the view still has no size.
     */
    public static Bitmap fromView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED with size 0 lets the view take the size it wants; a view that wants no
            // size stays at 0 and gives null below.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
