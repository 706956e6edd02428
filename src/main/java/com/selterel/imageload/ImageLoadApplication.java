/*
 * Sets up the image module when it is created: ImageLoader is initialised before the provider is
 * registered, so every routed image action finds the loader ready.
 */
package com.selterel.imageload;

import com.selterel.imageload.loader.ImageLoader;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.Module;

public class ImageLoadApplication extends Module{

    @Override
    public void onCreate() {
        super.onCreate();
        // fresco 初始化
        ImageLoader.init(mApplication);
        // 注册 actionProvider
        ActionRouter.getInstance().register("imageload_provider", new ImageLoadProvider());
    }
}
