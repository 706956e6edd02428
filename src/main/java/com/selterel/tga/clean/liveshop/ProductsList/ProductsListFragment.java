/*
 * Loads products page by page through ProductsListPresenter and shows them in a vertical
 * RecyclerView through ProductAdapter. A state overlay covers the list while it loads, after a
 * failure and when the result is empty. Arguments from newInstance are read in bindViews, before
 * the adapter is built, because headTip and layoutType configure it. onSavedState then creates the
 * presenter and starts the first load, whose results return through the ProductsListView
 * callbacks. Product clicks, check-count changes and overlay visibility are forwarded to listeners
 * set by the host.
 */
package com.selterel.tga.clean.liveshop.ProductsList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.coreviews.b.LoadMoreHelper;
import com.selterel.coreviews.b.RecyclerLoadMoreHelper;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.adapter.ProductAdapter;
import com.selterel.tga.clean.liveshop.ProductsList.listener.CheckResultListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ItemCheckListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 货架和商品列表
 */

public class ProductsListFragment extends BaseFragment implements ProductsListView {
    private RecyclerView recyclerView;
    private ProductAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * sortType, keyword, roomId and dataType are passed unchanged on every call to
     * presenter.loadProducts.
     */
    private int sortType;
    private String keyword;
    private ProductsListPresenter presenter;

    private int dataType;
    private FrameLayout stateLayout;
    private ImageView stateImage;
    private TextView stateTip;
    private TextView retryButton;
    private TextView bottomTip;

    /**
     * Told after each showState call whether the overlay is hidden, that is, whether content is
     * visible.
     */
    private CheckResultListener contentStateListener;

    private RecyclerLoadMoreHelper scrollHelper;

    private int layoutType = 0;
    private String roomId = "";
    private String headTip = "";
    private boolean showTop = false;//是否显示添加空Header
    private boolean loadMoreEnabled = true;//自动加载更多开关

    /**
     * Shared with the adapter from construction on.
     */
    private List<ProductData> products = new ArrayList<>();

    public static ProductsListFragment newInstance(int sortType, String keyword, String roomId, int dataType
            , int layoutType, List<ProductData> selectProducts, String headerTip, boolean showTop) {
        ProductsListFragment fragment = new ProductsListFragment();
        //fragment不能直接带参数 需要使用setArguments
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sortType);
        bundle.putString("kw", keyword);
        bundle.putString("room_id", roomId);
        bundle.putInt("data_type", dataType);
        bundle.putInt("layout_type", layoutType);
        bundle.putString("head_tip", headerTip);
        bundle.putBoolean("show_top", showTop);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSortType(int sortType) {
        // Reloads from page 1 with the new sort. The presenter only exists after onSavedState.
        this.sortType = sortType;
        presenter.loadProducts(true, sortType, keyword, roomId, dataType);
    }

    /**
     * Without a bundle, the field defaults stay. A key missing from a present bundle gives 0,
     * false or null, so roomId and headTip can become null here.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sortType = bundle.getInt("sort");
            keyword = bundle.getString("kw");
            dataType = bundle.getInt("data_type");
            layoutType = bundle.getInt("layout_type");
            roomId = bundle.getString("room_id");
            headTip = bundle.getString("head_tip");
            showTop = bundle.getBoolean("show_top", false);
            LogUtil.d("LHD  sort : " + sortType + "   kw = " + keyword + "  dataType = " + dataType + "  layout_type = " + layoutType
                    + "  roomId = " + roomId + "   headerTip =  " + headTip + "   showTop = " + showTop);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        stateLayout = root.findViewById(R.id.fram_state);
        stateImage = root.findViewById(R.id.img_state);
        stateTip = root.findViewById(R.id.tv_state_tip);
        retryButton = root.findViewById(R.id.tv_retry);
        bottomTip = root.findViewById(R.id.tv_bottom_tip);
        recyclerView = root.findViewById(R.id.recyclerView);
        readArguments();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ProductAdapter(getLifecycle(), getContext(), products, headTip);
        adapter.setMode(layoutType);
        adapter.notifyDataSetChanged();
        // Starts with the top header and selection mode both off.
        setHeaderVisible(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        scrollHelper = new RecyclerLoadMoreHelper(recyclerView, 40, 0.6f);
        scrollHelper.setListener(new LoadMoreHelper.Listener() {
            @Override
            public void onReachEnd() {

            }

            @Override
            public void onLoadMore() {
            }
        });
        // The helper is enabled, but both of its callbacks are empty, so scrolling to the end
        // starts no load from here.
        scrollHelper.setEnabled(true);
    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        // Host listeners are read when each event fires, and events are dropped while a listener
        // is null.
        adapter.setSelectListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData productData, List<ProductData> list) {
                if (productClickListener != null) {
                    productClickListener.onProductSelected(productData, list);
                }
            }
        });

        adapter.setSelectionCallback(new ItemCheckListener() {
            @Override
            public void onItemChecked(boolean doCheck, int count) {
                if (loadStateListener != null) {
                    loadStateListener.onItemChecked(doCheck, count);
                }
            }
        });

        // A retry always reloads the first page with the current sort, keyword, room and data
        // type.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadProducts(true, sortType, keyword, roomId, dataType);
            }
        });

        adapter.setEmptyCallback(new CheckResultListener() {
            @Override
            public void onCheckResult(boolean empty) {

            }
        });
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState) {
        super.onSavedState(savedInstanceState);
        // The presenter is created here, so the retry handler and setSortType depend on this
        // having run first.
        presenter = new ProductsListPresenter(getLifecycle(), this);
        presenter.loadProducts(true, sortType, keyword, roomId, dataType);
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
        adapter.notifyDataSetChanged();
    }

    /**
     * Overlay states used by showState. START is the failure view with a retry button.
     */
    private static final int START = 0;
    private static final int LOADING = 1;
    private static final int EMPTY = 2;
    private static final int FINISH = 3;

    /**
     * Makes the overlay visible first, so LOADING, EMPTY and START all show it, while FINISH and
     * any unknown value hide it again. For example, EMPTY leaves it visible and the content
     * listener receives false, while FINISH hides it and the listener receives true.
     */
    private void showState(int state) {
        stateLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        switch (state) {
            case START:
                stateTip.setText("商品列表获取失败");
                stateImage.setImageResource(R.drawable.bg_nowifi);
                retryButton.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                stateTip.setText("正在努力加载中...");
                stateImage.setImageResource(R.drawable.bg_loading);
                retryButton.setVisibility(View.GONE);
                break;
            case EMPTY:
                stateTip.setText("没有找到推广商品");
                stateImage.setImageResource(R.drawable.bg_nothing);
                retryButton.setVisibility(View.GONE);
                break;
            case FINISH:
                // FINISH falls through into default, so both paths end with the overlay hidden.
                stateLayout.setVisibility(View.GONE);
            default:
                stateLayout.setVisibility(View.GONE);
                break;
        }
        if (contentStateListener != null)
            contentStateListener.onCheckResult(stateLayout.getVisibility() == View.GONE);
    }

    public void setHeaderVisible(boolean checked) {
        // The top header and selectable mode are always switched together by this method.
        adapter.setShowTop(checked);
        adapter.setSelectable(checked);
    }

    public void setSwipeEnabled(boolean enabled) {
        // Forwards enabled to the adapter's selectAll.
        adapter.selectAll(enabled);
    }

    public void reloadAdapter() {
        // Delegates to the adapter's batchPublish.
        adapter.batchPublish();
    }

    public void setProductClickListener(ProductSelectListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    public void setLoadStateListener(ItemCheckListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    private ProductSelectListener productClickListener;
    private ItemCheckListener loadStateListener;

    @Override
    public void showLoading(boolean loading) {
        // A first-page load covers the list with the loading overlay. A later page only sets the
        // adapter's loading flag and leaves the list visible.
        if (loading) {
            showState(LOADING);
        } else {
            adapter.setLoading(true);
        }
    }

    @Override
    public void loadSuccess(int i, List<ProductData> productDatas) {
        LogUtil.d("LHD  加载成功loadSuccess = " + productDatas.size());
        // The overlay is hidden before the adapter's data is replaced with the new page.
        showState(FINISH);
        adapter.setProducts(true, productDatas);
    }

    @Override
    public void loadMore(int i, List<ProductData> productDatas) {
        LogUtil.d("LHD  加载更多loadMore = " + productDatas.size());

    }

    @Override
    public void loadFail() {
        LogUtil.d("LHD  加载失败loadFail");
        // Only switches to the failure view when the overlay is already showing, as it does during
        // a first-page load. A failure after content is shown leaves the list untouched.
        if (stateLayout.getVisibility() == View.VISIBLE)
            showState(START);
    }

    @Override
    public void loadEmpty() {
        LogUtil.d("LHD  加载空布局loadEmpty");
        showState(EMPTY);
    }

    @Override
    public void noMore() {
        LogUtil.d("LHD  没有更多了noMore");
        // Clears the loading flag that showLoading(false) set and redraws the list.
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    public void setContentStateListener(CheckResultListener contentStateListener) {
        this.contentStateListener = contentStateListener;
    }
}
