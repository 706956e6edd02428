/*
 * Ties a presenter to the activity lifecycle. initDependencies, which DaggerActiviy runs before
 * BaseActivity.onCreate, stores createPresenter's result, and onDestroy destroys that presenter
 * after the base teardown.
 */
package com.selterel.tga.clean.base.activity;

import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;

public abstract class MvpActivity<C extends ComponentBase, P extends Presenter> extends DaggerActiviy<C> implements MvpView {
    protected P presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, so destroy is called only on a real presenter.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public abstract P createPresenter();

    @Override
    protected void initDependencies() {
        presenter = createPresenter();
    }
}
