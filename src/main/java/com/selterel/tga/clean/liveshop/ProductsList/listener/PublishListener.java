/*
 * Callback contract for three publish stages: started, succeeded with its info, and failed.
 */
package com.selterel.tga.clean.liveshop.ProductsList.listener;

import com.selterel.livenet.bean.liveshop.PublishInfo;

public interface PublishListener {

    void onPublishStarted();

    void onPublishSucceeded(PublishInfo publishInfo);

    void onPublishFailed();
}
