/*
 * Fragment version of the list screen. It finds a RecyclerView, a pull-to-refresh frame and a
 * status container in the inflated layout, installs the layout manager and header/footer adapter
 * that subclasses supply, and keeps paging flags for a ListView2 presenter. View lookup happens in
 * initView during onCreateView; recycler setup and the load-more helper follow in initData, then
 * the item click listeners in initTitleBar. onLoadMore sets loading, and showList or showError
 * clear it while completing the refresh.
 */
package com.selterel.tga.clean.base.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.ptrlayout.PtrState;

import com.selterel.coreviews.CommonContainer;
import com.selterel.coreviews.b.LoadMoreHelper;
import com.selterel.coreviews.b.RecyclerLoadMoreHelper;
import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.utils.UiTools;

import java.util.List;

public abstract class MvpListFragment<T, C extends ComponentBase, P extends ListPresenter>
        extends MvpStatusFragment<C, P>
        implements PtrFrameLayout.OnRefreshListener, LoadMoreHelper.Listener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener, ListView2<T> {

    protected CommonContainer statusContainer2;
    protected RecyclerView recyclerView;
    public PtrFrameLayout refreshLayout;

    /**
     * Static and shared by every instance, so every list fragment pages by 30 rows.
     */
    private static int pageSize = 30;
    /**
     * Read once by initLoadMore, so setLoadMoreEnabled has to be called before initData for it to
     * take effect.
     */
    protected boolean loadMoreEnabled = true;//是否加载更多布局
    /**
     * Read by setupRecyclerView. Pull-to-refresh stays disabled unless setRefreshEnabled(true) is
     * called before initData.
     */
    protected boolean refreshEnabled = false;//刷新活动
    protected boolean hasMore = true;

    private RecyclerLoadMoreHelper loadMoreListener;
    public HeaderFooterAdapter<T> adapter;
    public RecyclerView.LayoutManager layoutManager;
    private boolean noMoreToastShown;
    /**
     * Drives showContent(boolean). The first successful showList clears it, and onErrorClick sets
     * it again.
     */
    protected boolean needLoad = true;//是否需要加载

    public boolean loading = false;

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract HeaderFooterAdapter<T> createAdapter();

    @Override
    protected void initData() {
        setupRecyclerView();
        initLoadMore();
    }


    @Override
    protected void initView(View rootView) {
        statusContainer2 = (CommonContainer) rootView.findViewById(R.id.viewContainer);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.content);
        // Runs after the lookups above; MvpStatusFragment then finds the same viewContainer again
        // and stores it as statusContainer.
        super.initView(rootView);
    }

    private void setupRecyclerView() {
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshDisabled(!refreshEnabled);
    }

    private void addFooterView() {
        View footerView = View.inflate(activity, R.layout.base_list_foot, null);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        adapter.setFooterView(footerView);
    }

    public void initLoadMore() {
        if (loadMoreEnabled) {
            loadMoreListener = new RecyclerLoadMoreHelper(recyclerView, getPageSize(), 0.6f);
            loadMoreListener.setListener(this);
            // An adapter that already has a footer keeps it; otherwise a hidden base footer is
            // added.
            if (adapter.getFooterCount() <= 0) {
                addFooterView();
                adapter.hideFooter();
            }
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // onActivityCreated runs this after initData, so the adapter already exists here.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public void showContent(boolean success) {
        // The argument is ignored. The loading state shows only while needLoad is true: before the
        // first successful list, or after an error click.
        showLoading(this.needLoad);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_view;
    }

    @Override
    public void showList(final List<T> data, boolean isRefresh) {
        showContent();
        // Example: a refresh that returns 0 items hides the footer and calls showEmpty(false),
        // because shouldShowEmpty returns false; replaceAll then installs the empty list.
        if (data.size() == 0 && isRefresh) {
            adapter.hideFooter();
            showEmpty(shouldShowEmpty());
        }
        needLoad = false;
        loading = false;
        refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);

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
        // The error status appears only when a refresh failed and no data rows are shown; a failed
        // second page keeps the existing rows visible.
        showError(isRefresh && adapter.getDataItemCount() == 0);
        refreshLayout.refreshComplete(PtrState.REFRESH_FAILURE);
        loading = false;
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        needLoad = true;
        onRefresh();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // loadMoreListener exists only if loadMoreEnabled held when initLoadMore ran.
        if (loadMoreEnabled) {
            loadMoreListener.setEnabled(hasMore);
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onRefresh() {
        noMoreToastShown = false;
    }

    @Override
    public void onLoadMore() {
        // Only one page may be pending at a time: loading stays true until showList or showError
        // runs.
        if (loading) return;
        if (!loadMoreEnabled) {
            return;
        }
        startLoading();
    }

    public void startLoading() {
        loading = true;
    }

    @Override
    public void onReachEnd() {
        // The toast appears once, then stays suppressed until onRefresh resets noMoreToastShown.
        if (!hasMore && !noMoreToastShown) {
            noMoreToastShown = true;
            MessageUtils.showShortToast(activity, getString(R.string.data_nomore));
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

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
