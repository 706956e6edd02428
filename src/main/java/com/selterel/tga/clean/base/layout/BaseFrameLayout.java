/*
 * Base for custom FrameLayout views. Every constructor funnels into the three-argument one, which
 * calls parseAttributes and then init. init inflates getLayout() into this view, binds views with
 * ButterKnife, registers with the default EventBus, then runs initData and initViews in that
 * order. The bus registration is restored on attach if it is missing. On detach, release
 * unregisters it, unless setSelfRelease(true) was called, in which case the owner must call
 * release itself.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.rx.RxFrameLayout;
import com.selterel.tga.clean.event.EmptyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFrameLayout extends RxFrameLayout {
    private Unbinder unbinder;
    protected Context context;
    protected View rootView;
    private boolean selfRelease;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // parseAttributes runs before init, so the context and rootView fields are still null
        // here; overrides must use the parameters.
        parseAttributes(context, attrs, defStyleAttr);
        // Any exception from inflation or from the subclass hooks is printed and swallowed,
        // leaving a partly built view rather than failing construction.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // context must be set before inflateLayout reads it, and initData runs after binding but
        // before initViews.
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

    protected void inflateLayout() {
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view
        // itself and the inflated children become its direct children.
        rootView = LayoutInflater.from(context).inflate(getLayout(), this, true);
        unbinder = ButterKnife.bind(this, rootView);
        // EventBus rejects registering an object with no @Subscribe method, which is why doNothing
        // exists.
        EventBus.getDefault().register(this);
    }


    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach and re-attach, and the isRegistered check avoids EventBus's
        // error on double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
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

    public void release() {
        Logger2.error("释放了");
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void doNothing(EmptyEvent emptyEvent) {

    }

    public void setSelfRelease(boolean selfRelease) {
        this.selfRelease = selfRelease;
    }

}
