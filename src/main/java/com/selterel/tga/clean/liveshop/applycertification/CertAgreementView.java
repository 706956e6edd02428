package com.selterel.tga.clean.liveshop.applycertification;

import com.selterel.mvp.contract.MvpView;

/**
 * A false result covers both a refused agreement and a failed bind check.
 */
public interface CertAgreementView extends MvpView {

    void onAuthResult(boolean isSuccess);
}
