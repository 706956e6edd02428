/*
 * Base for linear layouts that inflate their own content, bind it and join EventBus during
 * construction. All three constructors end in init(), which runs the hooks in a fixed order.
 * Registration is repeated on attach when a detach has released it, and release() undoes it.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.event.EmptyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Inflates getLayout() into itself, binds ButterKnife and registers with EventBus during
 * construction, then runs initData, initViews and initDialog. It unregisters on detach unless
 * setSelfRelease(true) was called.
 */
public abstract class BaseLinearLayout extends LinearLayout {
    private Unbinder unbinder;
    protected Context context;
    protected View rootView;
    private boolean selfRelease;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the hooks run inside the super constructor, before the
        // subclass's field initialisers have been applied.
        init();
    }

    private void init() {
        context = getContext();
        inflateLayout();
        initData();
        initViews();
        initDialog();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Runs last in construction, once the bound views exist.
     */
    protected void initDialog() {
    }

    /**
     * Layouts that take their dependencies from a component return false; the base itself builds
     * none.
     */
    protected boolean isDaggerDisabled() {
        return true;
    }

    protected void inflateLayout() {
        // With attachToRoot true the inflated views become children of this layout, and the
        // returned rootView is this layout itself.
        rootView = LayoutInflater.from(context).inflate(getLayout(), this, true);
        unbinder = ButterKnife.bind(this, rootView);
        // Registers during construction, before the view is attached to any window.
        EventBus.getDefault().register(this);
    }

    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach released the subscription, so a layout put back into a
        // window receives events once more.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // When selfRelease is set, the owner has to call release() itself, and detaching keeps the
        // subscription alive.
        if (!selfRelease) {
            release();
        }
        super.onDetachedFromWindow();
    }

    public void release() {
        // Logs at error level before unregistering.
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
