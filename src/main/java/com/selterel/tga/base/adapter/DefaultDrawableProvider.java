/*
 * Provider that creates nothing: both methods always return null, so helper lookups through it
 * give null.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DefaultDrawableProvider implements DrawableProvider {

    @Override
    public Drawable createDrawable(Context context, int resId) {
        return null;
    }

    @Override
    public Drawable createDrawableByName(Context context, String name) {
        return null;
    }
}
