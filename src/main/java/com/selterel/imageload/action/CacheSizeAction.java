/*
 * Returns the cache size reported by ImageLoader under "result_cache_size", as a long, with status
 * 8 and a fixed success message.
 */
package com.selterel.imageload.action;

import android.content.Context;

import com.selterel.imageload.loader.ImageLoader;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class CacheSizeAction extends BaseAction{

    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        long cacheSize = ImageLoader.getCacheSize(context);
        return new ActionResult.ActionResultBuilder()
                .setStatus(8)
                .setMessage("get cache size success")
                .addData("result_cache_size", cacheSize)
                .build();
    }


}
