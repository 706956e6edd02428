/*
 * A base view that inflates its layout into itself during construction and then calls two hooks.
 * Subclasses supply the layout id and override the hooks.
 */
package com.selterel.livearch.layout.frame;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Inflates getLayout into itself when built, then runs setupViews and bindViews in that order.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    protected View contentView;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These calls run inside the superclass constructor, before subclass field initialisers
        // and constructor bodies. Overrides therefore see subclass fields still at their defaults.
        inflateLayout();
        setupViews();
        bindViews();
    }

    @LayoutRes
    protected abstract int getLayout();

    protected void inflateLayout() {
        // With attachToRoot true, inflate returns this layout itself, so contentView is this view,
        // not the inflated root.
        contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
    }

    /**
     * 查找子 view
     */
    protected void setupViews() {
    }

    /**
     * 绑定监听与数据
     */
    protected void bindViews() {
    }
}
