/*
 * Adds dependency injection and a presenter to the frame base. Inside the constructor's initData
 * step, after inflation and binding but before initViews, it builds a layout component from the
 * application component with a LayoutModule holding this view. It hands that to createComponent
 * and stores the presenter returned by init(). On detach, the base teardown runs first, then the
 * presenter is destroyed and component, injector and presenter are cleared.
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

/**
 * 所有使用Dagger的Layout基类
 */

public abstract class DaggerFrameLayout<C extends ComponentBase, V extends MvpView, P extends Presenter<V>> extends BaseFrameLayout implements MvpView {
    protected C component;
    protected ViewInjectorComponent injector;
    protected P presenter;

    public DaggerFrameLayout(Context context) {
        this(context, null);
    }

    public DaggerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaggerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {
        super.initData();
        initComponent();
        // Assigned here so the presenter already exists when initViews runs.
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
    protected void onDetachedFromWindow() {
        // initData runs only from the constructor, so a view re-attached after this point has no
        // presenter or component.
        super.onDetachedFromWindow();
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
