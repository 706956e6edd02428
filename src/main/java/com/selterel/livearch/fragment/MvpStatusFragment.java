/*
 * Adds CommonContainer.StatusListener and ContextHost to MvpFragment with no members of its own,
 * leaving both interfaces' methods to subclasses.
 */
package com.selterel.livearch.fragment;

import com.selterel.coreviews.CommonContainer;
import com.selterel.livearch.context.ContextHost;
import com.selterel.livearch.presenter.Presenter;

public abstract class MvpStatusFragment<P extends Presenter> extends MvpFragment<P> implements CommonContainer.StatusListener, ContextHost {

}
