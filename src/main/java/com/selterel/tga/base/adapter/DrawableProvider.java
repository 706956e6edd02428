/*
 * Creates drawables on demand, by resource id or by name, for a holder's drawable cache.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawableProvider {

    Drawable createDrawable(Context context, int resId);


    Drawable createDrawableByName(Context context, String name);

}
