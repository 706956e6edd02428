/*
 * Fragment base that creates its presenter through createPresenter in onCreate. The presenter is
 * therefore set before onCreateView and before the BaseFragment hooks initViews, initData,
 * onViewReady and onLazyLoad, so those hooks can use it.
 */
package com.selterel.livearch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter.Presenter;

public abstract class MvpFragment<P extends Presenter> extends BaseFragment {

    protected P presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract P createPresenter();
}
