/*
 * Keeps a process-wide memory cache of bitmaps and offers static helpers to decode, scale and crop
 * them. The singleton's constructor creates both the LRU cache, sized in kilobytes to an eighth of
 * the heap limit, and a map from type numbers to the keys cached under each type, so a whole type
 * can be evicted at once. The static image helpers do not touch the cache; each returns a new
 * bitmap or, for viewToBitmap, the view's drawing cache.
 */
package com.selterel.sputils.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 位图处理工具类
 */
public class BitmapUtils2 {

    public static String DEFAULT_IMAGE_KEY = "key_def_img";
    /**
     * 内存缓存
     */
    private static LruCache<String, Bitmap> memoryCache;
    private static BitmapUtils2 instance;//单例

    /**
     * Per type, the keys put through putCacheByType; a key can be listed more than once and stays
     * listed after the cache evicts its bitmap.
     */
    private static SparseArray<List<String>> typeKeys;

    public static BitmapUtils2 getInstance() {
        if (instance == null)
            instance = new BitmapUtils2();
        return instance;
    }

    private BitmapUtils2() {
        // Heap limit in KB, so cache size and sizeOf share units: a 256 MB limit gives 262144 KB
        // and a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return sizeInKb(key, bitmap);
            }

            protected int sizeInKb(String key, Bitmap value) {
                // A bitmap under 1 KB counts as 0 and takes no cache room.
                return value.getByteCount() / 1024;
            }
        };

        typeKeys = new SparseArray<>();
    }

    /**
     * 根据分类放入缓存
     */
    public void putCacheByType(int type, String imgKey, Bitmap bitmap) {
        // The key is recorded even when putMemoryCache skips storing because the key is already
        // cached or the bitmap is recycled.
        List<String> keyList = typeKeys.get(type);
        if (keyList == null) {
            keyList = new ArrayList<>();
        }
        keyList.add(imgKey);
        typeKeys.put(type, keyList);
        putMemoryCache(imgKey, bitmap);
    }

    /**
     * 从内存缓存中移除对应分类缓存图片
     */
    public synchronized void removeCacheByType(int type) {
        try {
            List<String> keyList = typeKeys.get(type);
            if (keyList != null) {
                for (String key : keyList) {
                    removeMemoryCache(key);
                }
                // Every listed key has been evicted; emptying the list makes later puts start the
                // type afresh.
                keyList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(">>>removeMemoryCacheByType:" + e.toString());
        }
    }

    /**
     * 将图片放入缓存中
     */
    public void putMemoryCache(String key, Bitmap bitmap) {
        // A live entry is never replaced, so a new bitmap for a cached key is dropped; a null
        // bitmap for a new key throws here.
        if (getMemoryCache(key) == null && !bitmap.isRecycled()) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * 将图片从在缓存中移除
     */
    public void removeMemoryCache(String key) {
        if (memoryCache != null && !TextUtils.isEmpty(key))
            memoryCache.remove(key);
    }

    /**
     * 从缓存中获取图片
     */
    public Bitmap getMemoryCache(String key) {
        if (memoryCache != null && !TextUtils.isEmpty(key)) {
            Bitmap b = memoryCache.get(key);
            // A recycled bitmap is reported as absent but stays in the cache until replaced or
            // evicted.
            if (b != null && b.isRecycled())
                return null;
            return b;
        }
        return null;
    }

    /**
     * 根据资源id获取图片
     */
    public static Bitmap decodeResource(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        return BitmapFactory.decodeStream(context.getResources()
                .openRawResource(resId), null, opt);
    }


    /**
     * 处理图片的圆角显示
     * 传入非圆形的bitmap对象，根据传入圆角的值对bitmap进行裁剪，针对圆形取正中心的位置
     */
    public static Bitmap roundCorners(Bitmap bitmap, float roundPx) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // When w <= h the top w by w square is kept; otherwise the centered square, so w=300,
        // h=200 gives left=50, right=250. A roundPx of 0 becomes half the side by integer division
        // (201/2=100), which makes the result a circle.
        if (w <= h) {
            if (roundPx == 0.0f)
                roundPx = w / 2;
            left = 0;
            top = 0;
            right = w;
            bottom = w;
            h = w;
            dst_left = 0;
            dst_top = 0;
            dst_right = w;
            dst_bottom = w;
        } else {
            if (roundPx == 0.0f)
                roundPx = h / 2;
            left = (w - h) / 2;
            top = 0;
            right = w - left;
            bottom = h;
            w = h;
            dst_left = 0;
            dst_top = 0;
            dst_right = h;
            dst_bottom = h;
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        // The mask is drawn in the paint color, then SRC_IN keeps the bitmap's pixels only where
        // the mask is, leaving the corners transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }


    /**
     * 对Bitmap进行缩放
     *
     * @param tempBitmap 待处理的Bitmap
     * @param newWidth   需要改变的宽度
     * @param newHeigth  需要改变的高度
     */
    public static Bitmap scaleBitmap(Bitmap tempBitmap, int newWidth, int newHeigth) {
        Bitmap returnBitmap = null;
        Matrix matrix = null;
        // A null or recycled input gives null instead of throwing.
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            int width = tempBitmap.getWidth();
            int height = tempBitmap.getHeight();
            matrix = new Matrix();
            // Separate x and y factors, so 200x100 scaled to 50x50 uses 0.25 and 0.5 and changes
            // the aspect ratio.
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeigth) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            returnBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, width, height, matrix, true);
        }
        return returnBitmap;
    }

    /**
     * 对图片进行缩放，与上面不同的是，不做空检查
     */
    public static Bitmap scaleBitmapUnchecked(Bitmap tempBitmap, int newWidth, int newHeigth) {
        int width = tempBitmap.getWidth();
        int height = tempBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeigth) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(tempBitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 返回一个裁剪后的圆形的bitmap
     */
    public static Bitmap cropCircle(Bitmap oldBitmap, int bitmapSize) {
        // After scaling both sides equal bitmapSize, so w equals h and src_Rect covers the whole
        // square.
        Bitmap tempBitmap = scaleBitmapUnchecked(oldBitmap, bitmapSize, bitmapSize);
        Bitmap output = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        Rect src_Rect = null;
        Rect dst_Rect = null;
        int w = tempBitmap.getWidth();
        int h = tempBitmap.getHeight();
        if (w <= h)
            src_Rect = new Rect(0, h - w, w, w);
        else
            src_Rect = new Rect(w - h, 0, h, h);

        dst_Rect = src_Rect;
        final RectF rectF = new RectF(src_Rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        // Radius is half the square's diagonal: a side of 100 gives sqrt(20000)/2, truncated to
        // 70, at least half the side, so the corners meet and the mask is a circle.
        int r = (int) (Math.sqrt(Math.min(w, h) * Math.min(w, h) * 2.0) / 2.0);
        canvas.drawRoundRect(rectF, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(tempBitmap, src_Rect, dst_Rect, paint);
        return output;
    }


    /**
     * 根据filePath采样加载图片
     */
    public static Bitmap decodeSampledFile(String filePath, int reqWidth,
                                           int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // 设置为true,只是解析图片边沿，而不加载图片到内存中。以获得图片的长和宽和MIME类型
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        final int width = options.outWidth;
        final int height = options.outHeight;

        // 图片长或宽大于reqWidth和reqHeight时进行缩放，否则直接加载图片；
        // 宽度的缩放比大于高度的缩放比，则用宽度缩放比，反之则用高度缩放比；这样保证图片不会发生拉伸
        int inSampleSize = 1;

        // Example: a 4000x3000 file with 1000x1000 requested gives ratios 4.0 and 3.0, so
        // inSampleSize is 4 and the decode is about 1000x750; the decoder may lower a value that
        // is not a power of two.
        if (height > reqHeight || width > reqWidth) {
            float ratioWidth = width * 1.0f / reqWidth;
            float ratioHeight = height * 1.0f / reqHeight;
            inSampleSize = Math.round((ratioWidth > ratioHeight ? ratioWidth : ratioHeight));
        }

        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    /*****
     * view to bitmap
     *
     * @param view
     *            所传入的图层
     * @return 图层捕获后的位图
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = null;

        if (view == null) {
            return bitmap;
        }
        try {
            // UNSPECIFIED specs let the view measure at the size it wants, and the capture uses
            // that size rather than any parent's.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
        } catch (Exception ex) {
            ex.printStackTrace();
            return bitmap;
        }

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache rather than a copy.
        bitmap = view.getDrawingCache();

        return bitmap;
    }
}
