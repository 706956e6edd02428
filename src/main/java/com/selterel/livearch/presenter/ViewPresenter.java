/*
 * Presenter that only keeps the view passed to its constructor, whose type must implement
 * ContextProvider.
 */
package com.selterel.livearch.presenter;

import com.selterel.livearch.context.ContextProvider;

/**
 * 必须实现ContextProvider
 */

public class ViewPresenter<V extends ContextProvider> implements Presenter{

    private V view;

    public ViewPresenter(V view) {
        this.view = view;
    }
}
