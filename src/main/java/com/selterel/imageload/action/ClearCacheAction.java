/*
 * Clears cached images, either for one URL or for a whole cache level. Requests without extras get
 * status 1 and a message. A non-empty clean_url, after formatUrl, wins and clears only that entry.
 * Otherwise clean_type must be "type_all", "type_memory" or "type_disk", each mapped to its own
 * ImageLoader call; any other value, including a missing one, throws IllegalArgumentException.
 */
package com.selterel.imageload.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.imageload.loader.ImageLoader;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class ClearCacheAction extends BaseAction{
    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        int status;
        String message;
        if(request.getExtras() == null){
            status= 1;
            message= "must specify type";
            return new ActionResult.ActionResultBuilder()
                    .setStatus(status)
                    .setMessage(message)
                    .build();
        }
        // Both extras are cast to String, so a value of another type throws ClassCastException
        // here or at the clean_type read.
        String url = ImageLoader.formatUrl((String) request.getExtras().get("clean_url"));

        if(!TextUtils.isEmpty(url)){
            ImageLoader.clearCache(url);
            status= 8;
            message = "clean success";
            return new ActionResult.ActionResultBuilder()
                    .setStatus(status)
                    .setMessage(message)
                    .build();
        }

        String type = (String) request.getExtras().get("clean_type");
        if("type_all".equals(type)){
            ImageLoader.clearAll();
        }else if("type_memory".equals(type)){
            ImageLoader.clearMemoryCache();
        }else if("type_disk".equals(type)){
            ImageLoader.clearDiskCache();
        }else{
            throw new IllegalArgumentException();
        }
        status= 8;
        message = "clean success";
        return new ActionResult.ActionResultBuilder()
                .setStatus(status)
                .setMessage(message)
                .build();

    }
}
