/*
 * Presenter for the gift envelope widget that only forwards its injected dependencies to the base
 * presenter; the envelope queue and display logic live in GiftEnvelopeView.
 */
package com.selterel.tga.clean.view.giftenvelope;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class GiftEnvelopePresenter extends BasePresenter2<MvpView> {
    @Inject
    public GiftEnvelopePresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }
}
