/*
 * Base for custom RelativeLayout views, built in the same order: parseAttributes, then
 * inflateLayout, initData and initViews. Inflation is optional and flattens layouts. If
 * getLayout() returns 0 or inflation fails, views are bound directly on this. If the inflated root
 * is exactly RelativeLayout, its children are moved into this view, dropping one nesting level.
 * Any other root is added as a single child. EventBus use is gated by useEventBus(). Detach
 * triggers release unless setSelfRelease(true) hands that duty to the owner.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.rx.RxRelativeLayout;
import com.selterel.tga.clean.event.EmptyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 默认 alive 和 destoryed一致
 * 即 创建之后 除非手动remove 或者 执行release，如果 window detach 则release
 */

public abstract class BaseRelativeLayout extends RxRelativeLayout {

    private Unbinder unbinder;
    protected Context context;
    protected View rootView;
    /**
     * -1 marks that getKey has not cached a value yet.
     */
    private int key = -1;
    /**
     * Set true when views are bound on this rather than on rootView.
     */
    private boolean bindRoot;
    private boolean selfRelease;

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs, defStyleAttr);
        // Unlike inflation failures, which inflateLayout catches, exceptions from the hooks
        // propagate out of the constructor.
        init();
    }

    private void init() {
        context = getContext();
        inflateLayout();
        initData();
        initViews();
    }


    /**
     * 初始化view
     */
    protected void initViews() {

    }

    protected void initData() {
    }

    protected void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * rootView 很多情况下应该为relativeLayout
     */
    protected void inflateLayout() {
        // A layout id of 0 means nothing is inflated, and rootView stays null.
        if (getLayout() != 0) {
            try {
                // attachToRoot false returns the inflated root itself, using this only to build
                // its layout params. A failure leaves rootView null and falls through to binding
                // on this.
                rootView = LayoutInflater.from(context).inflate(getLayout(), this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rootView == null) {
            bindRoot = true;
            unbinder = ButterKnife.bind(this);
        } else {
            // The exact class comparison means RelativeLayout subclasses are added whole instead
            // of flattened.
            if (rootView.getClass() == RelativeLayout.class) {
                RelativeLayout rlayout = (RelativeLayout) rootView;
                // Children are copied first because removing them while indexing would shift
                // positions. They must also be detached, since a view that still has a parent
                // cannot be added elsewhere. For example, a root with 3 children leaves this view
                // with 3 new children and rootView an empty detached layout.
                List<View> childViews = new ArrayList<>();
                for (int i = 0; i < rlayout.getChildCount(); i++) {
                    childViews.add(rlayout.getChildAt(i));
                }
                ((RelativeLayout) rootView).removeAllViews();
                for (int i = 0; i < childViews.size(); i++) {
                    addView(childViews.get(i));
                }
                bindRoot = true;
                // The moved views now live under this, so binding targets this.
                unbinder = ButterKnife.bind(this);
            } else {
                addView(rootView);
                unbinder = ButterKnife.bind(this, rootView);
            }
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }


    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after re-attach, and the isRegistered check prevents a double-registration
        // error.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!selfRelease) {
            release();
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void doNothing(EmptyEvent emptyEvent) {

    }

    public int getKey() {
        // Lazily caches hashCode. If hashCode happens to be -1, it is simply recomputed on each
        // call with the same result.
        if (key == -1) {
            key = this.hashCode();
        }
        return key;
    }

    public void release() {
        Logger2.error("释放了" + this.getClass().getSimpleName());
        if (useEventBus()) {
            Logger2.error("调用EventBus 释放了" + this.getClass().getSimpleName());
            EventBus.getDefault().unregister(this);
        }

    }

    public void setSelfRelease(boolean selfRelease) {
        this.selfRelease = selfRelease;
    }

    /**
     * 默认使用EventBus
     */
    protected boolean useEventBus() {
        return true;
    }

}
