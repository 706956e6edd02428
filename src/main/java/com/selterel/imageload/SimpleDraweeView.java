/*
 * Fresco image view subclass whose two constructors both call init after the parent is built, so
 * subclasses can override the empty init for extra setup.
 */
package com.selterel.imageload;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleDraweeView extends com.facebook.drawee.view.SimpleDraweeView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
    }

}
