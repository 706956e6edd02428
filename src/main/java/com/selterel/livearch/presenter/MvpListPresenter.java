/*
 * Base for list presenters whose view is a ContextHolder, built with no lifecycle and no view.
 */
package com.selterel.livearch.presenter;

import com.selterel.livearch.context.ContextHolder;

/**
 * view 需实现 ContextHolder 接口
 */
public class MvpListPresenter<T, V extends ContextHolder> extends BasePresenter<V> {


    protected MvpListPresenter() {
        super(null, null);
    }
}
