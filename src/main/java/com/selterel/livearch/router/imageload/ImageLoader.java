/*
 * Sends image requests through ActionRouter to the provider registered as imageload_provider. load
 * hands a SimpleImageView and its target size to the imageload action, and loadBitmap asks the
 * bitmap action and pulls a Bitmap out of the response payload. Sizes travel as strings, with
 * missing sizes replaced by 150.
 */
package com.selterel.livearch.router.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;

import java.util.Map;

public class ImageLoader {

    public static void load(String url, SimpleImageView image) {
        // Uses the view's current width and height; before layout these are 0, so validSize turns
        // both into 150.
        load(url, image, image.getWidth(), image.getHeight());
    }

    public static void load(String url, SimpleImageView image, int imageWidth, int imageHeight) {
        // An empty url or a null view sends no request.
        if (TextUtils.isEmpty(url) || image == null) {
            return;
        }
        int width = validSize(imageWidth);
        int height = validSize(imageHeight);

        ActionRouter.getInstance().execute(image.getContext(), new RouterRequest.RouterRequestBuilder()
                .setProvider("imageload_provider")
                .setAction("imageload")
                .putParam("width", width + "")
                .putParam("height", height + "")
                .putParam("url", url)
                .putExtra("image", image)
                .build());
    }

    @Nullable
    public static Bitmap loadBitmap(Context context, String url, int imageWidth, int imageHeight) {
        int width = validSize(imageWidth);
        int height = validSize(imageHeight);

     ActionResponse  response = ActionRouter.getInstance().execute(context, new RouterRequest.RouterRequestBuilder()
                .setProvider("imageload_provider")
                .setAction("bitmap")
                .putParam("width", DensityUtil.dp2px(context, width) + "")
                .putParam("height", DensityUtil.dp2px(context, height) + "")
                .putParam("url", url)
                .build());

        ActionResponse.ResultPayload result = response.awaitPayload();
        LogUtil.log(response.getMessage() + "=====" + response.getStatus());
        // Returns null when there is no payload, no data map, or the bitmap entry is missing or
        // not a Bitmap.
        if (result != null) {
            Map<String, Object> extra = result.getData();
            if (extra != null) {
                Object bitmap = extra.get("bitmap");
                if (bitmap instanceof Bitmap) {
                    return (Bitmap) bitmap;
                }
            }
        }
        return null;
    }

    /**
     * 未指定尺寸时使用默认值 150
     */
    private static int validSize(int size) {
        // e.g. -5 or 0 gives 150; 80 stays 80.
        return size <= 0 ? 150 : size;
    }

}
