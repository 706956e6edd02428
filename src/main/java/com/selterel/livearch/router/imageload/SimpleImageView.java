/*
 * A Fresco SimpleDraweeView in which every constructor, after the super constructor, calls the
 * overridable init hook, so subclasses can set themselves up in one place.
 */
package com.selterel.livearch.router.imageload;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleImageView extends SimpleDraweeView {

    public SimpleImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        // init runs from this class's constructor, before a subclass's field initializers, so an
        // override must not rely on its own fields being set yet.
        init(context);
    }

    public SimpleImageView(Context context) {
        super(context);
        init(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * 供子类在构造时做初始化
     */
    protected void init(Context context) {

    }
}
