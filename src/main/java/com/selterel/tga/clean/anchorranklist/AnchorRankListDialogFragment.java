/*
 * Dialog fragment whose presenter comes from an injected field: initComponent builds the injector
 * component and calls inject(this), which fills presenter. createPresenter then returns that field
 * through getInjectedPresenter.
 */
package com.selterel.tga.clean.anchorranklist;

import android.os.Bundle;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import javax.inject.Inject;

public class AnchorRankListDialogFragment extends MvpDialogFragment<FragmentInjectorComponent, AnchorRankListPresenter> implements AnchorRankListView {

    @Inject AnchorRankListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected AnchorRankListPresenter createPresenter() {
        return getInjectedPresenter();
    }

    protected AnchorRankListPresenter getInjectedPresenter() {
        return presenter;
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initComponent() {
        // inject(this) is what sets presenter; until it has run, createPresenter and
        // getInjectedPresenter return null.
        buildComponent().inject(this);
    }
}
