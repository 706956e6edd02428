/*
 * Base frame layout that inflates an optional layout resource into itself and then runs its setup
 * hooks, either from the constructor or, when nothing was inflated, after XML children are added.
 * The order is onInitAttrs, then inflation, then onLayoutReady and onPostInit. Handlers gathered
 * into resControls through ChainManager are flushed when onDestroy runs.
 */
package com.selterel.androidcomponent.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.selterel.androidcomponent.lifecycle.LifecycleFrameLayout;
import com.selterel.clean.chain.ChainHandler;
import com.selterel.clean.chain.ChainManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayout extends LifecycleFrameLayout {
    protected boolean layoutInflated;
    protected View contentView;
    private List<ChainHandler> resControls = new ArrayList<>();

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ChainManager.getInstance().collectHandlers(resControls);
        onInitAttrs(context, attrs, defStyleAttr);
        setup(false);
    }

    /**
     * With force false, the hooks run only if a view was added; onFinishInflate passes true, so a
     * layout with no resource still gets its hooks.
     */
    private void setup(boolean force) {
        layoutInflated = inflateLayout();
        if (layoutInflated || force) {
            onLayoutReady();
            onPostInit();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!layoutInflated) {
            setup(true);
        }
    }

    protected void onLayoutReady() {
    }

    protected void onPostInit() {
    }

    protected void onInitAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    @LayoutRes
    protected int getLayout() {
        return 0;
    }

    protected boolean inflateLayout() {
        boolean layoutInflated = false;
        // getLayout runs from the constructor, before subclass field initializers, so it should
        // return a constant rather than depend on subclass fields.
        if (getLayout() != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this, false);
        }
        if (contentView != null) {
            addView(contentView);
            layoutInflated = true;
        }
        return layoutInflated;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    public void releaseResources() {
        ChainManager.getInstance().flushAll(resControls);
    }
}
