/*
 * Fetches one bitmap through ImageLoader and blocks the calling thread until the load reports
 * back. isAsync returns true, so the router is told the action runs asynchronously, while invoke
 * waits on a latch that either callback releases. The source is chosen in the order res, url,
 * local_url, and the result carries the bitmap, or null, under "bitmap".
 */
package com.selterel.imageload.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.imageload.loader.ImageLoader;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.concurrent.CountDownLatch;

/**
 * Description：异步获取一个bitmap
 */
public class BitmapAction extends BaseAction{

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return true;
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        final CountDownLatch latch = new CountDownLatch(1);
        // Width and height are required: a missing or non-numeric value makes Integer.parseInt
        // throw before any load starts.
        int width = Integer.parseInt(request.getParams().get("width"));
        int height = Integer.parseInt(request.getParams().get("height"));
        String cacheType = request.getParams().get("cacheType");
        // The cache type defaults to 2 and is replaced only when the cacheType param is present.
        int type = 2;
        if(!TextUtils.isEmpty(cacheType)){
            type= Integer.parseInt(cacheType);
        }
        String resId = request.getParams().get("res");
        String originUrl = ImageLoader.formatUrl(request.getParams().get("url"));
        String localUrl = request.getParams().get("local_url");
        ResizeOptions size = new ResizeOptions(width, height);
        // A one-element array lets the callback write the result into a variable the anonymous
        // class can't reassign directly.
        final Bitmap[] bitmap = new Bitmap[1];
        String requestUrl ;
        if (!TextUtils.isEmpty(resId)) {
            requestUrl = resId;
        } else if (!TextUtils.isEmpty(originUrl)) {
            requestUrl = originUrl;
        } else if (!TextUtils.isEmpty(localUrl)) {
            requestUrl = localUrl;
        } else {
            throw new IllegalArgumentException("should give a Specific url");
        }

        // Success and failure each count the latch down once, so await returns after the first
        // callback; requestUrl is handed to the callback along with the cache type.
        ImageLoader.BitmapCallback callback = new ImageLoader.BitmapCallback(type, requestUrl) {
            @Override
            protected void onSuccessImpl(Bitmap result) {
                bitmap[0] = result;
                latch.countDown();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                latch.countDown();
            }
        };
        if (!TextUtils.isEmpty(resId)) {
            // A res value must be an integer resource id; both other sources go through loadBitmap
            // with the chosen string.
            ImageLoader.loadResBitmap(Integer.parseInt(resId), size, callback);
        } else {
            ImageLoader.loadBitmap(requestUrl, new ResizeOptions(width, height), callback);
        }

        // 等待加载回调
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the method goes on, so an interrupted wait
            // returns whatever bitmap has been set, possibly null.
            Thread.currentThread().interrupt();
        }


        int status;

        // Status is 8 when a bitmap arrived and 1 when it is still null.
        if(bitmap[0] != null){
            status = 8;
        }else{
            status = 1;
        }
        return new ActionResult.ActionResultBuilder()
                .setStatus(status)
                .addData("bitmap", bitmap[0])
                .build();
    }
}
