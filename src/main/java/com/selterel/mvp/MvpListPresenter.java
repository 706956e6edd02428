/*
 * List presenter base whose constructor passes a null lifecycle and a null view up to
 * BasePresenter.
 */
package com.selterel.mvp;

import com.selterel.mvp.contract.MvpListView;

public class MvpListPresenter<T, V extends MvpListView> extends BasePresenter<V> {

    protected MvpListPresenter() {
        super(null, null);
    }
}
