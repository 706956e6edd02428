package com.selterel.tga.clean.base.fragment;

import android.os.Bundle;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;

/**
 * Creates the presenter after the component is built, and destroys it along with the fragment.
 */
public abstract class MvpFragment<C extends ComponentBase, P extends Presenter> extends DaggerFragment<C> {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the component already exists when createPresenter is
        // called.
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null presenter is skipped. The presenter lives as long as the fragment, across views.
        if (presenter != null) {
            Logger2.error("Presenter被销毁了");
            presenter.destroy();
        }
    }
}
