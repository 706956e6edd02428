/*
 * Reports whether the bitmap at a given URL is already in the image cache. The bitmap_url param is
 * passed through formatUrl first, and an empty result throws IllegalArgumentException; otherwise
 * the status is always 8, with the boolean answer stored under "exist_result".
 */
package com.selterel.imageload.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.imageload.loader.ImageLoader;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class BitmapExistAction extends BaseAction{


    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        int status ;
        boolean existResult;
        String bitmapUrl = ImageLoader.formatUrl(request.getParams().get("bitmap_url"));
        if(TextUtils.isEmpty(bitmapUrl)){
            throw new IllegalArgumentException();
        }
        existResult = ImageLoader.isExistInCache(bitmapUrl);
        status = 8;
        return new ActionResult.ActionResultBuilder()
                .setStatus(status)
                .addData("exist_result", existResult)
                .build();
    }
}
