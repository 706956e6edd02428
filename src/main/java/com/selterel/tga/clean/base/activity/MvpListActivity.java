/*
 * Base activity for list screens. It sets a layout that holds a RecyclerView inside a
 * pull-to-refresh frame, installs the layout manager and header/footer adapter that subclasses
 * supply, and keeps paging flags for a ListView2 presenter. onLoadMore is the
 * LoadMoreHelper.Listener callback registered in initLoadMore, and it sets loading; showList or
 * showError clear that flag and complete the refresh. setHasMore turns the load-more helper on or
 * off, and onReachEnd shows a no-more toast at most once until onRefresh resets it.
 */
package com.selterel.tga.clean.base.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.ptrlayout.PtrState;

import com.selterel.coreviews.b.LoadMoreHelper;
import com.selterel.coreviews.b.RecyclerLoadMoreHelper;
import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.utils.UiTools;

import java.util.List;

public abstract class MvpListActivity<T, C extends ComponentBase, P extends ListPresenter> extends MvpStatusActivity<C, P>
        implements PtrFrameLayout.OnRefreshListener, LoadMoreHelper.Listener, BaseRecyclerAdapter.OnItemClickListener, ListView2<T> {

    /**
     * Static, so every instance shares it. getPageSize returns it and initLoadMore passes it to
     * the load-more helper, so each list pages by 30 rows.
     */
    private static int pageSize = 30;
    protected RecyclerView recyclerView;
    public PtrFrameLayout refreshLayout;

    /**
     * Read once in initLoadMore; when it is false no helper is created, and setHasMore and
     * onLoadMore skip the helper.
     */
    protected boolean loadMoreEnabled = true;
    protected boolean hasMore = true;

    private RecyclerLoadMoreHelper loadMoreListener;
    public HeaderFooterAdapter<T> adapter;
    public RecyclerView.LayoutManager layoutManager;
    private boolean noMoreToastShown;
    /**
     * The first successful showList clears this, and onErrorClick sets it to true again.
     */
    protected boolean needRefresh = true;
    /**
     * Guards onLoadMore against re-entry. startLoading sets it, and only showList or showError
     * clear it.
     */
    private boolean loading = false;

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract HeaderFooterAdapter<T> createAdapter();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupRecyclerView();
        initLoadMore();
    }

    @Override
    protected void initInjector() {
        // The layout must be set before super.initInjector, because MvpStatusActivity looks up the
        // status container with findViewById in this layout.
        setContentView(getLayoutId());
        super.initInjector();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.content);
    }

    public int getLayoutId() {
        return R.layout.base_list_view;
    }

    private void setupRecyclerView() {
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
    }

    private void addFooterView() {
        View footerView = View.inflate(activity, R.layout.base_list_foot, null);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        adapter.setFooterView(footerView);
    }

    public void initLoadMore() {
        if (loadMoreEnabled) {
            // The helper exists only if loadMoreEnabled held at this point, which is why
            // setHasMore checks the same flag before using it.
            loadMoreListener = new RecyclerLoadMoreHelper(recyclerView, getPageSize(), 0.6f);
            loadMoreListener.setListener(this);
            // An adapter that already has a footer keeps its own; otherwise the base footer is
            // added once and stays hidden.
            if (adapter.getFooterCount() <= 0) {
                addFooterView();
                adapter.hideFooter();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getTitleBar().setVisibility(View.VISIBLE);
        // This needs the adapter that setupRecyclerView created in initData.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showContent(boolean success) {
        showLoading(success);
    }

    @Override
    public void showList(final List<T> data, boolean isRefresh) {
        showContent();
        // An empty first page hides the footer. shouldShowEmpty returns false, so showEmpty
        // receives false here.
        if (data.size() == 0 && isRefresh) {
            adapter.hideFooter();
            showEmpty(shouldShowEmpty());
        }

        needRefresh = false;
        loading = false;
        refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);

        // Example: a refresh with 30 items replaces the list, and a later page of 12 items is
        // appended, giving 42 rows.
        if (isRefresh) {
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }
    }

    private boolean shouldShowEmpty() {
        return false;
    }

    @Override
    public void showError(List<T> cacheData, Throwable e, boolean isRefresh) {
        showContent();
        // The error status appears only for a failed refresh with no data rows; a failed next page
        // leaves the rows already shown in place.
        setTranslucentStatus(isRefresh && adapter.getDataItemCount() == 0);
        loading = false;
        refreshLayout.refreshComplete(PtrState.REFRESH_FAILURE);

    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        needRefresh = true;
        onRefresh();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (loadMoreEnabled) {
            Logger2.error("setHasMore：" + hasMore);
            loadMoreListener.setEnabled(hasMore);
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        noMoreToastShown = false;
    }

    @Override
    public void onLoadMore() {
        // A second call made before showList or showError returns here, so only one page is
        // pending at a time.
        if (loading) return;
        if (!loadMoreEnabled) {
            return;
        }
        startLoading();
    }

    public synchronized void startLoading() {
        loading = true;
    }

    @Override
    public void onReachEnd() {
        // Because onRefresh resets noMoreToastShown, the no-more toast appears at most once per
        // refresh.
        if (!hasMore && !noMoreToastShown) {
            noMoreToastShown = true;
            MessageUtils.showShortToast(activity, getString(R.string.data_nomore));
        }
    }

    @Override
    public void onDoubleClickTitle() {
        super.onDoubleClickTitle();
        // Scrolls to the top and refreshes only once both views are bound.
        if (!ErrorUtils.isAnyNull(refreshLayout, recyclerView)) {
            UiTools.scrollToTop(recyclerView);
            refreshLayout.autoRefresh();
        }
    }

}
