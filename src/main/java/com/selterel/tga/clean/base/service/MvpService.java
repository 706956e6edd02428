/*
 * Adds a presenter to the injected service: createPresenter supplies it once the component is
 * ready, and onDestroy destroys it, if it was created, before the parent clears the component
 * references.
 */
package com.selterel.tga.clean.base.service;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;

public abstract class MvpService<C extends ComponentBase, P extends Presenter> extends DaggerService<C> implements MvpView {

    protected P presenter;

    @Override
    protected void onComponentReady() {
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            Logger2.error("Presenter被销毁了");
            presenter.destroy();
        }
        super.onDestroy();
    }

    public abstract P createPresenter();


}
