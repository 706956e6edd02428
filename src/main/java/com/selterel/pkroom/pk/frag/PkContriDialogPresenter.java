/*
 * Ties a PkView to BasePresenter and marks itself as a PkMarkerView; it keeps no state and adds no
 * methods, so all of its behaviour comes from BasePresenter.
 */
package com.selterel.pkroom.pk.frag;

import com.selterel.pkroom.pk.contract.PkView;
import com.selterel.pkroom.pk.presenter.PkMarkerView;
import com.selterel.yoyo.commondep.mvp.base.BasePresenter;

/**
 * PK界面Presenter
 */

public class PkContriDialogPresenter extends BasePresenter<PkView> implements PkMarkerView {

    /**
     * Presenter for the PK view. It adds nothing beyond BasePresenter.
     */
    public PkContriDialogPresenter(PkView view) {
        super(view);
    }

}
