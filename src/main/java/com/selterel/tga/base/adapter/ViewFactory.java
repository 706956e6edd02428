/*
 * Lets holders hand view creation to a callback keyed by an int view type.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.view.View;

/**
 * Builds a view of the given type, for holders that create their views on demand.
 */
public interface ViewFactory {

    View createView(Context context, int type);
}
