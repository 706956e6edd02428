/*
 * View contract with a single call that puts the view into its loading state.
 */
package com.selterel.pkroom.pk.contract;

import com.selterel.yoyo.commondep.view.BaseView;

public interface PkLoadView extends BaseView {
    void showLoading();
}
