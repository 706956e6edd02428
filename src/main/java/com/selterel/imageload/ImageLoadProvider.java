/*
 * Gathers the module's six routed image actions under the names callers use for them: loading into
 * a view, fetching a bitmap, clearing and measuring the cache, checking whether a bitmap is
 * cached, and pausing or resuming loading while a list scrolls.
 */
package com.selterel.imageload;

import com.selterel.imageload.action.BitmapAction;
import com.selterel.imageload.action.BitmapExistAction;
import com.selterel.imageload.action.CacheSizeAction;
import com.selterel.imageload.action.ClearCacheAction;
import com.selterel.imageload.action.ImageLoadAction;
import com.selterel.imageload.action.ListScrollAction;
import com.selterel.tga.core.ActionRegistry;

public class ImageLoadProvider extends ActionRegistry{
    @Override
    public void registerActions() {
        addAction("imageload", new ImageLoadAction());
        addAction("bitmap", new BitmapAction());
        addAction("clearcache", new ClearCacheAction());
        addAction("cachesize", new CacheSizeAction());
        addAction("bitmapExistCache", new BitmapExistAction());
        addAction("ListScroll", new ListScrollAction());
    }
}
