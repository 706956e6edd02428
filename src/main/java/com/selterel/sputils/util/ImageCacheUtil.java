/*
 * Wraps Fresco to load images into views and to decode bitmaps for callbacks, and keeps a static
 * map from key to the URIs loaded under it. loadImage records the URI before setting the view's
 * controller. clearCache takes a key's set under the same lock and evicts each URI from the memory
 * cache only. All the view-loading names end in loadImage, using NO_KEY with autoplay unless
 * display passes its own values. ImageLoadCallback retries by calling load again with itself.
 */
package com.selterel.sputils.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads images into Fresco views. An image loaded under a key (a screen's identity; -1 for none)
 * is remembered, and clearCache(key) drops the images of that key from the memory cache when the
 * screen goes away.
 */
public class ImageCacheUtil {

    public static final int NO_KEY = -1;

    /**
     * Guarded by its own monitor, since SparseArray has no locking of its own. A key's set grows
     * until clearCache removes it.
     */
    private static final SparseArray<Set<Uri>> keyedUris = new SparseArray<>();

    public static void init(Context context) {
        // The guard lets init be called more than once.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    /**
     * A url with a scheme is used as it is; a plain path is a local file. Empty gives null.
     */
    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // E.g. an absolute path such as /data/x.png becomes a file URI. Text without a leading
        // slash, relative paths included, is parsed as a URI as it is.
        if (url.startsWith("/")) {
            return UriUtil.getUriForFile(new File(url));
        }
        return Uri.parse(url);
    }

    public static void loadImage(SimpleDraweeView view, String url, int key, boolean autoPlay) {
        if (view == null) {
            return;
        }
        Uri uri = toUri(url);
        // Unkeyed loads and empty urls are not recorded, so clearCache never evicts them.
        if (uri != null && key != NO_KEY) {
            synchronized (keyedUris) {
                Set<Uri> uris = keyedUris.get(key);
                if (uris == null) {
                    uris = new HashSet<>();
                    keyedUris.put(key, uris);
                }
                uris.add(uri);
            }
        }
        // Passing the old controller lets Fresco reuse it rather than build a fresh one for each
        // load.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        loadImage(view, url, NO_KEY, true);
    }

    public static void display(SimpleDraweeView view, String url, int key, boolean autoPlay) {
        loadImage(view, url, key, autoPlay);
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        loadImage(view, url, NO_KEY, true);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url, NO_KEY, true);
    }

    /**
     * Unlike loadImage, the view is not null-checked and the resource is not recorded under any
     * key.
     */
    public static void loadResource(SimpleDraweeView view, int resId) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(resId))
                .setOldController(view.getController())
                .build());
    }

    /**
     * Decodes the image at url (resized when size is given) and hands the bitmap to the callback.
     */
    public static void load(String url, ResizeOptions size, ImageLoadCallback callback) {
        // An empty url fails at once with a null data source, which onFailure sends straight to
        // onFailureImpl without retrying.
        Uri uri = toUri(url);
        if (uri == null) {
            callback.onFailure(null);
            return;
        }
        // Stored on the callback so that a retry reloads at the same size.
        callback.size = size;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (size != null) {
            builder.setResizeOptions(size);
        }
        ImageRequest request = builder.build();
        // CallerThreadExecutor runs the callback on whichever thread delivers the result.
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(callback, CallerThreadExecutor.getInstance());
    }

    /**
     * Drops the images loaded under key from the memory cache.
     */
    public static void clearCache(int key) {
        Set<Uri> uris;
        synchronized (keyedUris) {
            // The record is removed under the lock before evicting, so a concurrent load under the
            // same key starts a new set.
            uris = keyedUris.get(key);
            keyedUris.remove(key);
        }
        // Without Fresco initialised there is nothing to evict, though the key's record has
        // already been dropped.
        if (uris == null || !Fresco.hasBeenInitialized()) {
            return;
        }
        for (Uri uri : uris) {
            Fresco.getImagePipeline().evictFromMemoryCache(uri);
        }
    }

    /**
     * Same as clearCache.
     */
    public static void release(int key) {
        clearCache(key);
    }

    public static void clearMemoryCache() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    /**
     * Gets a decoded bitmap. A failed load is tried again up to retries times before
     * onFailureImpl runs.
     */
    public static abstract class ImageLoadCallback extends BaseBitmapDataSubscriber {
        /**
         * Counts down once per retry. E.g. 2 allows up to three attempts in all.
         */
        private int retries;
        private final String url;
        private ResizeOptions size;

        public ImageLoadCallback(int retries, String url) {
            this.retries = retries;
            this.url = url;
        }

        @Override
        public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // The failed source is closed before the new load so its resources are released.
            if (dataSource != null && retries > 0) {
                retries--;
                dataSource.close();
                load(url, size, this);
                return;
            }
            // A null source comes from load's empty-url path. Only a real source is handed to
            // super.onFailure.
            if (dataSource == null) {
                onFailureImpl(null);
            } else {
                super.onFailure(dataSource);
            }
        }

        /**
         * Fresco releases its bitmap when this returns, so onBitmapLoaded gets a copy it may keep.
         */
        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // copy with isMutable false gives an immutable bitmap in the same config.
            onBitmapLoaded(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
        }

        protected abstract void onBitmapLoaded(Bitmap bitmap);
    }
}
