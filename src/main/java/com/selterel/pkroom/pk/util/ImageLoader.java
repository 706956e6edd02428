/*
 * Loads bitmaps through Fresco for callers that keep their own copy in BitmapCache. loadImage
 * serves the callback's cached bitmap at once or starts a pipeline fetch. The CachedBitmapCallback
 * then settles on one bitmap, caches an immutable copy under its key and passes it to
 * onBitmapReady. loadCachedBitmap is the fallback that reads a file already in Fresco's disk
 * caches and decodes its first GIF frame.
 */
package com.selterel.pkroom.pk.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selterel.utils.span.BitmapCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageLoader {
    public static void loadResourceImage(int bgRes, com.facebook.imagepipeline.common.ResizeOptions size, CachedBitmapCallback callback) {
        // Non-positive resource ids are ignored; the id becomes the path of a res-scheme URI for
        // the pipeline.
        if (bgRes > 0) {
            loadImage(new Uri.Builder().scheme("res").path(String.valueOf(bgRes)).build(), size, callback);
        }
    }

    public static void loadImage(Uri uri, com.facebook.imagepipeline.common.ResizeOptions size, CachedBitmapCallback callback) {
        if (uri != null) {
            try {
                // The callback's cache is checked first; on a hit, onBitmapReady runs right away
                // on the calling thread and no request is made.
                Bitmap bitmap = callback.getBitmap();
                if (bitmap != null) {
                    callback.onBitmapReady(bitmap);
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(uri)
                            .setAutoRotateEnabled(true)
                            .setResizeOptions(size)
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .setProgressiveRenderingEnabled(false)
                            .build();
                    // CallerThreadExecutor delivers the result on whichever thread completes the
                    // fetch, so onNewResultImpl may run off the main thread.
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(callback, com.facebook.common.executors.CallerThreadExecutor.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static public Bitmap loadCachedBitmap(String url) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            // The key is derived from the URL the same way as for Fresco's own fetches, so a file
            // the pipeline fetched earlier can be found here.
            CacheKey bitmapKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
            File file;
            // look in the main disk cache first, then in the small image disk cache
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(bitmapKey)) {
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(bitmapKey)).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(bitmapKey)) {
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(bitmapKey)).getFile();
            } else {
                file = null;
            }
            if (file != null) {
                GifDecoder decoder = new GifDecoder();
                try {
                    // A file that is not a GIF yields no frames, so getFirstFrame returns null; a
                    // malformed one throws and is only logged.
                    decoder.read(new FileInputStream(file));
                    bitmap = decoder.getFirstFrame();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static abstract class CachedBitmapCallback extends BaseBitmapDataSubscriber {
        private int resId;
        /**
         * Used both as the BitmapCache key and, in onNewResultImpl, as the URL for the disk cache
         * fallback.
         */
        private String cacheKey;

        public CachedBitmapCallback(int resId, String cacheKey) {
            this.resId = resId;
            this.cacheKey = cacheKey;
        }

        public Bitmap getBitmap() {
            return BitmapCache.getInstance().get(cacheKey);
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            Bitmap storeBitmap = BitmapCache.getInstance().get(cacheKey);
            // A stored bitmap that is not recycled wins over the fresh one; if neither exists,
            // cacheKey is looked up as a URL in the disk caches.
            Bitmap targetBitmap = storeBitmap != null && !storeBitmap.isRecycled() ? storeBitmap : bitmap;
            if (targetBitmap == null) {
                targetBitmap = loadCachedBitmap(cacheKey);
            }
            if (targetBitmap != null && !targetBitmap.isRecycled()) {
                try {
                    // Pipeline bitmaps belong to the data source and may be released after this
                    // callback returns, so an immutable ARGB_8888 copy is what gets cached and
                    // passed on.
                    if (storeBitmap == null || storeBitmap.isRecycled()) {
                        storeBitmap = targetBitmap.copy(Bitmap.Config.ARGB_8888, false);
                        BitmapCache.getInstance().put(resId, cacheKey, storeBitmap);
                    }
                    // onBitmapReady therefore always receives the cached instance, never the
                    // pipeline's own bitmap.
                    onBitmapReady(storeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        protected abstract void onBitmapReady(Bitmap bitmap);
    }
}
