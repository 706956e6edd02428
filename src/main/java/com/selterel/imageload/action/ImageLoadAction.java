/*
 * Loads an image into a Fresco view passed in the request extras. The source is chosen in the
 * order res_url, local_url, url: the first one present is loaded, and the method returns status 8
 * as soon as the ImageLoader call returns. Only the url path reads retry, bgColor and autoPlay.
 * Missing extras or a missing view give status 1, while a bad width, height, color or url throws.
 */
package com.selterel.imageload.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.imageload.loader.ImageLoader;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class ImageLoadAction  extends BaseAction{


    @Override
    public ActionResult invoke(final Context context, RouterRequest request) {
        if(request.getExtras() == null){
            return new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("the request objs is null")
                    .build();
        }
        // The view comes from extras under "image" and must be a Fresco SimpleDraweeView; the
        // com.selterel.imageload subclass qualifies. Another type throws ClassCastException.
        SimpleDraweeView imageView = (SimpleDraweeView) request.getExtras().get("image");
        if(imageView == null){
            return new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage(("not found the key" +
                            " ImageLoadContract.ImageLoad.IMAGE with the SimpleDraweeView"))
                    .build();
        }

        // Height and width are required for every source; a missing or non-numeric value makes
        // Integer.parseInt throw.
        int height = Integer.parseInt((String) request.getParams().get("height"));
        int width = Integer.parseInt((String) request.getParams().get("width"));

        String resUrl = request.getParams().get("res_url");

        if (!TextUtils.isEmpty(resUrl)) {
            // A res_url value must be an integer resource id, or parseInt throws.
            ImageLoader.loadResImage(imageView, Integer.parseInt(resUrl), new ResizeOptions(width, height));
            return new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .setMessage("load res image success")
                    .build();
        }
        String localUrl= request.getParams().get("local_url");
        if (!TextUtils.isEmpty(localUrl)) {
            ImageLoader.loadLocalImage(imageView, new ResizeOptions(width, height), localUrl);
            return new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .setMessage("load local image success")
                    .build();
        }

        String retryCount = request.getParams().get("retry");
        boolean retry = false;
        if(!TextUtils.isEmpty(retryCount)){
            // Boolean.parseBoolean returns true only for "true" in any case, so "1" or "yes"
            // leaves retry off.
            retry = Boolean.parseBoolean(retryCount);
        }

        String bgColor = request.getParams().get("bgColor");
        if(!TextUtils.isEmpty(bgColor)){
            // A color given as a resource reference name is rejected; bgColor must be a decimal
            // int.
            if(bgColor.contains("R.color")){
                throw new  IllegalArgumentException();
            }
        }
        int bgColorInt = 0;
        if(!TextUtils.isEmpty(bgColor)){
            // Integer.parseInt takes only a decimal number, so a hex form such as "#FF0000" throws
            // NumberFormatException; with no bgColor the value stays 0.
            bgColorInt = Integer.parseInt(bgColor);
        }

        String url = request.getParams().get("url");
        String realUrl = ImageLoader.formatUrl(url);
        // The url is required only on this last path and is checked after formatUrl, so a value
        // that formats to empty also throws.
        if(TextUtils.isEmpty(realUrl)){
            throw new  IllegalArgumentException();
        }

        String autoPlay = request.getParams().get("autoPlay");
        boolean isAutoPlay = false;
        if (!TextUtils.isEmpty(autoPlay))
            isAutoPlay = Boolean.parseBoolean(autoPlay);
        ImageLoader.loadImage(imageView, realUrl, bgColorInt, retry, new ResizeOptions(width, height), isAutoPlay);

        return new ActionResult.ActionResultBuilder()
                .setStatus(8)
                .setMessage("load origin image success: autoPlayStr = " + autoPlay + " ; ")
                .build();

    }

}
