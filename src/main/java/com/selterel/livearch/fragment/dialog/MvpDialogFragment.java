/*
 * Creates the presenter through createPresenter in onCreate, after super.onCreate has set the
 * dialog style. The presenter therefore exists before onCreateView and the BaseDialogFragment
 * hooks run.
 */
package com.selterel.livearch.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter.Presenter;

public abstract class MvpDialogFragment<P extends Presenter> extends BaseDialogFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }


    protected abstract P createPresenter();


}
