/*
 * Dialog-fragment counterpart of the list fragment, with the same listener interfaces and paging
 * flags. It adds canLoadMore and makes firstLoad public with a starting value of false.
 */
package com.selterel.mvp.dialogfragment;

import android.support.annotation.RequiresApi;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.coreviews.b.LoadMoreHelper;
import com.selterel.mvp.contract.MvpListView;

@RequiresApi
public abstract class MvpDialogListFragment<T> extends MvpStatusDialogFragment
        implements PtrFrameLayout.OnRefreshListener, LoadMoreHelper.Listener, BaseRecyclerAdapter.OnItemClickListener,
        MvpListView<T>  {

    /**
     * Static and non-final, shared by all dialog list fragments: 30 items per page.
     */
    private static int pageSize = 30;

    protected boolean refreshable = true;
    protected boolean loadingMore = false;
    protected boolean hasMore = true;
    /**
     * An extra load-more flag alongside hasMore that exists only in this dialog variant.
     */
    protected boolean canLoadMore = true;
    public boolean firstLoad = false;

}
