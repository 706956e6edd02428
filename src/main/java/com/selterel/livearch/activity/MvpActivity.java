/*
 * Creates the presenter after BaseActivity.onCreate returns, so initViews and initData still see
 * presenter as null.
 */
package com.selterel.livearch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter.Presenter;

public abstract class MvpActivity<P extends Presenter> extends BaseActivity {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    protected abstract P createPresenter();
}
