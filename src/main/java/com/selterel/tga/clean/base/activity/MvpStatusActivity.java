/*
 * Adds a CommonContainer status view to an MVP activity and maps ContentView calls onto its
 * states: default content, error, empty and loading. The container is looked up in initInjector,
 * so the content view must already be set when that runs.
 */
package com.selterel.tga.clean.base.activity;

import android.view.View;

import com.selterel.coreviews.CommonContainer;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.ContentView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;

public abstract class MvpStatusActivity<C extends ComponentBase, P extends Presenter> extends MvpActivity<C, P>
        implements CommonContainer.OnErrorClickListener, ContentView {

    protected CommonContainer statusContainer;

    @Override
    protected void initInjector() {
        initStatusContainer();
    }

    protected void initStatusContainer() {
        statusContainer = (CommonContainer) findViewById(R.id.viewContainer);
        // statusContainer stays null for layouts without viewContainer, so the status methods must
        // not be called for such layouts.
        if (statusContainer != null) {
            statusContainer.setCommonView(this);
        }
    }

    public void showContent() {
        statusContainer.setStatus(CommonContainer.Status.DEFAULT);
    }

    public void setTranslucentStatus(boolean showError) {
        // false leaves the current status unchanged; it does not clear an error that is already
        // shown.
        if (showError) {
            statusContainer.setStatus(CommonContainer.Status.ERROR);
        }
    }

    public void showEmpty(boolean show) {
        statusContainer.setStatus(show, CommonContainer.Status.EMPTY);
    }

    public void showLoading(boolean show) {
        Logger2.error(show);
        // false leaves the status as it is; content is restored through showContent.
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
