/*
 * Abstract list fragment base for pull-to-refresh, load-more and item clicks. It declares the
 * listener interfaces and the paging flags but implements none of the handlers.
 */
package com.selterel.mvp;

import android.support.annotation.RequiresApi;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.coreviews.b.LoadMoreHelper;
import com.selterel.mvp.contract.MvpListView;

/**
 * Des: only  list  with  pull   refresh  and  load  More
 */
@RequiresApi
public abstract class MvpListFragment<T> extends MvpStatusFragment
        implements PtrFrameLayout.OnRefreshListener, LoadMoreHelper.Listener, BaseRecyclerAdapter.OnItemClickListener, MvpListView<T> {
    /**
     * Static and non-final, so every list fragment shares this one value of 30 items per page.
     */
    private static int pageSize = 30;

    protected boolean refreshable = true;
    protected boolean loadingMore = false;
    protected boolean hasMore = true;
    protected boolean firstLoad = true;
    /**
     * Public, unlike the other flags. Here firstLoad starts true, but in the dialog variant it
     * starts false.
     */
    public boolean emptyShown = false;

}
