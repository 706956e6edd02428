/*
 * Holds component, injector and presenter fields for a linear-layout view but assigns none of
 * them, so subclasses must fill them. On detach, after the superclass's handling, the presenter is
 * destroyed and all three references are cleared.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.ViewInjectorComponent;

public abstract class DaggerLinearLayout<C extends ComponentBase,V extends MvpView, P extends Presenter<V>> extends BaseLinearLayout implements MvpView {
    protected C component;
    protected ViewInjectorComponent injector;
    protected P presenter;

    public DaggerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaggerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // Nulling after destroy keeps a later detach from destroying the same presenter twice.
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
