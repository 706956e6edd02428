/*
 * Adds a CommonContainer status view to an MVP fragment and maps ContentView calls onto its
 * default, error, empty and loading states. The container is found in initView after the
 * superclass lookups, and this fragment is registered on it for error clicks.
 */
package com.selterel.tga.clean.base.fragment;

import android.view.View;

import com.selterel.coreviews.CommonContainer;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.ContentView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;

public abstract class MvpStatusFragment<C extends ComponentBase, P extends Presenter> extends MvpFragment<C, P>
        implements CommonContainer.OnErrorClickListener, ContentView {

    protected CommonContainer statusContainer;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        statusContainer = (CommonContainer) rootView.findViewById(R.id.viewContainer);
        // Layouts without viewContainer leave statusContainer null, and the status methods must
        // not be called for them.
        if (statusContainer != null) {
            statusContainer.setCommonView(this);
        }
    }


    public void showContent() {
        statusContainer.setStatus(CommonContainer.Status.DEFAULT);
    }

    public void showError(boolean show) {
        // false leaves the status unchanged, so callers clear an error through showContent
        // instead.
        if (show) statusContainer.setStatus(CommonContainer.Status.ERROR);
    }

    public void showEmpty(boolean show) {
        statusContainer.setStatus(show, CommonContainer.Status.EMPTY);
    }

    public void showLoading(boolean show) {
        // Like showError, false changes nothing; dismissProgress or showContent end the loading
        // state.
        if (show) statusContainer.setStatus(CommonContainer.Status.LOADING);
    }

    @Override
    public void dismissProgress() {
        statusContainer.hideLoading();
    }

    @Override
    public void showContent(boolean success) {
        showLoading(success);
    }

    @Override
    public void onErrorClick(View view) {

    }
}
