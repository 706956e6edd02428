/*
 * Wraps Fresco in static methods. Every load builds its ImageRequest through request. View loads
 * then go through show, which puts a new controller on the view. Bitmap loads go through fetch to
 * a BitmapCallback. The cache methods act on the pipeline's memory and disk caches. Everything
 * that touches the pipeline needs init to have run first, and only getCacheSize calls init by
 * itself.
 */
package com.selterel.imageload.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * The Fresco side of the imageload provider: initialisation, loading into views and bitmaps, and
 * the caches.
 */
public class ImageLoader {

    /**
     * Guarded, so repeated calls, including the one inside getCacheSize, never initialise Fresco
     * twice.
     */
    public static void init(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    /**
     * Trims the url and gives protocol-relative urls ("//host/path") the http scheme. Null and
     * blank give null.
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.length() == 0) {
            return null;
        }
        // Only a leading double slash is changed, so "/a.png" is returned as is.
        if (trimmed.startsWith("//")) {
            return "http:" + trimmed;
        }
        return trimmed;
    }

    /**
     * A path with a scheme is parsed as a uri; a plain path is a local file.
     */
    static Uri toUri(String path) {
        if (path.contains("://")) {
            return Uri.parse(path);
        }
        return UriUtil.getUriForFile(new File(path));
    }

    public static void loadImage(SimpleDraweeView view, String url, int bgColor, boolean retry, ResizeOptions size,
                                 boolean autoPlay) {
        // 0 leaves the current placeholder, so transparent black cannot be set this way.
        if (bgColor != 0) {
            view.getHierarchy().setPlaceholderImage(new ColorDrawable(bgColor));
        }
        // The url is parsed as given. Unlike loadBitmap it is not passed through toUri, so a plain
        // path is not read as a file.
        show(view, request(Uri.parse(url), size, ImageRequest.CacheChoice.DEFAULT), retry, autoPlay);
    }

    public static void loadResImage(SimpleDraweeView view, int resId, ResizeOptions size) {
        show(view, request(UriUtil.getUriForResourceId(resId), size, ImageRequest.CacheChoice.DEFAULT), false, true);
    }

    public static void loadLocalImage(SimpleDraweeView view, ResizeOptions size, String path) {
        show(view, request(toUri(path), size, ImageRequest.CacheChoice.DEFAULT), false, true);
    }

    static ImageRequest request(Uri uri, ResizeOptions size, ImageRequest.CacheChoice cacheChoice) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setCacheChoice(cacheChoice);
        // A null, zero or negative size leaves the image at its decoded size.
        if (size != null && size.width > 0 && size.height > 0) {
            builder.setResizeOptions(size);
        }
        return builder.build();
    }

    static void show(SimpleDraweeView view, ImageRequest request, boolean retry, boolean autoPlay) {
        // Passing the view's old controller lets Fresco reuse it for the new request.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(retry)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public static void loadBitmap(String url, ResizeOptions size, BitmapCallback callback) {
        // Goes through toUri, so a plain path here loads a local file.
        fetch(request(toUri(url), size, callback.cacheChoice()), callback);
    }

    public static void loadResBitmap(int resId, ResizeOptions size, BitmapCallback callback) {
        fetch(request(UriUtil.getUriForResourceId(resId), size, callback.cacheChoice()), callback);
    }

    private static void fetch(ImageRequest request, BaseBitmapDataSubscriber subscriber) {
        // CallerThreadExecutor adds no thread hop, so the callback runs on whichever thread
        // delivers the result. Code that touches views must move to the main thread itself.
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    public static boolean isExistInCache(String url) {
        Uri uri = Uri.parse(url);
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // The disk check runs only on a memory miss, and it is synchronous, so it can block the
        // caller on disk I/O.
        return pipeline.isInBitmapMemoryCache(uri) || pipeline.isInDiskCacheSync(uri);
    }

    /**
     * Bytes held by the disk caches, large and small images together.
     */
    public static long getCacheSize(Context context) {
        init(context);
        ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
        // Trims the main disk cache before measuring, so the call can drop cached files. The
        // small-image cache is measured untrimmed.
        factory.getMainFileCache().trimToMinimum();
        return factory.getMainFileCache().getSize() + factory.getSmallImageFileCache().getSize();
    }

    public static void clearCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Evicts the url from the memory and disk caches.
            Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
        }
    }

    public static void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public static void clearDiskCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public static void clearAll() {
        // Clears memory and disk together, as the two methods above do separately.
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * Receives a decoded bitmap (null for an image that is no bitmap). cacheType 1 keeps the image in the small-image disk cache, any
     * other in the main one.
     */
    public static abstract class BitmapCallback extends BaseBitmapDataSubscriber {
        protected final int cacheType;
        protected final String url;

        public BitmapCallback(int cacheType, String url) {
            this.cacheType = cacheType;
            this.url = url;
        }

        ImageRequest.CacheChoice cacheChoice() {
            // Only 1 selects SMALL. 0, 2 or any other value uses DEFAULT.
            return cacheType == 1 ? ImageRequest.CacheChoice.SMALL : ImageRequest.CacheChoice.DEFAULT;
        }

        /**
         * Fresco releases its bitmap when this returns, so the callback gets a copy it may keep.
         */
        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // A null result is passed on as null. Bitmap.copy can itself return null when the copy
            // cannot be made.
            onSuccessImpl(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
        }

        protected abstract void onSuccessImpl(Bitmap result);

        @Override
        protected abstract void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
    }
}
