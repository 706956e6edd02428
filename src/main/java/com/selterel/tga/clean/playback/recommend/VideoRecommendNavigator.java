/*
 * A lazily created singleton that starts VideoRecommendActivity with no extras and serves as that
 * activity's injector key. getInstance builds the instance on its first call without locking.
 * toInject accepts any object, does nothing to it and returns true.
 */
package com.selterel.tga.clean.playback.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerex.andjump.api.Injector;

public class VideoRecommendNavigator implements Injector {
    private static final String CLASS_NAME = VideoRecommendActivity.class.getCanonicalName();

    private VideoRecommendNavigator() {
    }

    /**
     * Nothing in this class changes this, so it stays -1. With a negative request code,
     * startActivityForResult returns no result.
     */
    private int requestCode = -1;

    public static VideoRecommendNavigator getInstance() {
        if (VideoRecommendNavigator.instance == null) {
            VideoRecommendNavigator.instance = new VideoRecommendNavigator();
        }
        return VideoRecommendNavigator.instance;
    }

    private static VideoRecommendNavigator instance;

    public Intent createIntent(Context context) {
        return new Intent(context, VideoRecommendActivity.class);
    }

    public VideoRecommendNavigator start(Activity from) {
        from.startActivityForResult(createIntent(from), requestCode);
        return this;
    }

    @Override
    public boolean toInject(Object obj) {
        return true;
    }

    @Override
    public Class getKey() {
        return VideoRecommendActivity.class;
    }
}
