/*
 * Abstract list fragment over MvpStatusFragment that takes on the refresh, load-more, item-click
 * and ContextHolder interfaces. It only holds flags, refresh, load-more and auto-load on by
 * default and loading and showing-empty off, leaving every interface method to subclasses.
 */
package com.selterel.livearch.fragment;

import android.support.annotation.RequiresApi;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.selterel.coreviews.b.LoadMoreHelper;
import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.livearch.context.ContextHolder;
import com.selterel.livearch.presenter.MvpListPresenter;

@RequiresApi
public abstract class MvpListFragment<T, P extends MvpListPresenter> extends MvpStatusFragment<P>
        implements PtrFrameLayout.OnRefreshListener, LoadMoreHelper.Listener, BaseRecyclerAdapter.OnItemClickListener, ContextHolder {

    /**
     * Static, so one value of 30 is shared by every instance and subclass.
     */
    private static int pageSize = 30;
    public boolean isShowingEmpty = false;
    protected boolean isRefreshEnabled = true;
    protected boolean isLoading = false;
    protected boolean isLoadMoreEnabled = true;
    protected boolean isAutoLoadEnabled = true;

}
