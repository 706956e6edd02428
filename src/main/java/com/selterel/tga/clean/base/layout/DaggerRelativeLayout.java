/*
 * Relative-layout counterpart of the Dagger frame base. During initData it builds the layout
 * component, passes it to createComponent, and stores the presenter from init(), all before
 * initViews. Teardown lives in release rather than onDetachedFromWindow. It therefore runs on
 * detach unless selfRelease is set, or whenever the owner calls release directly.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.provider.LayoutModule;

public abstract class DaggerRelativeLayout<C extends ComponentBase,V extends MvpView, P extends Presenter<V>> extends BaseRelativeLayout implements MvpView {
    protected C component;
    protected ViewInjectorComponent injector;
    protected P presenter;

    public DaggerRelativeLayout(Context context) {
        this(context, null);
    }

    public DaggerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaggerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {
        super.initData();
        initComponent();
        presenter = init();
    }

    public void initComponent() {
        this.component = createComponent(App.getInstance().getComponent()
                .createLayoutComponent(new LayoutModule(this, getContext())));
    }


    @NonNull
    public C createComponent(@NonNull LayoutComponent component) {
        return null;
    }


    public abstract P init();


    @Override
    public void release() {
        // EventBus unregistration in the base runs before the presenter is torn down.
        super.release();
        // The null check keeps destroy from running twice when release is called both manually and
        // again on detach.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (injector != null) {
            injector = null;
        }
        if (component != null) {
            component = null;
        }
    }
}
