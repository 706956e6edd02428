/*
 * Fragment that shows products in a RecyclerView and acts as the view for a ProductsListPresenter,
 * which loads them page by page. The values packed by newInstance are read in bindViews and used
 * to set up the adapter. The presenter is created in onSavedState and asked for the first page
 * using the stored sort, keyword, room id and data type. Scrolling near the end asks for later
 * pages through RecyclerLoadMoreHelper. Presenter callbacks switch an overlay between loading,
 * failure, empty and content states, and adapter selection events are passed on to listeners the
 * host sets.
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
import com.selterel.tga.clean.liveshop.ProductsList.adapter.ProductsAdapter;
import com.selterel.tga.clean.liveshop.ProductsList.listener.CheckResultListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ItemCheckListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;
import com.selterel.utils.click.ClickUtil;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductsNormalListFragment extends BaseFragment implements ProductsListView {


    /**
     * Display mode handed to adapter.setMode; it comes from the "layout_type" argument.
     */
    private int layoutType;
    /**
     * Sort sent with every loadProducts call; setSort replaces it and reloads from the first page.
     */
    private int sort;
    private int dataType;
    /**
     * Overlay that covers the list for the loading, failure and empty states; loadFail and
     * showState both check its visibility.
     */
    private FrameLayout stateLayout;
    private ImageView stateImage;
    private TextView stateTip;
    private TextView retryView;
    private RecyclerView recyclerView;
    private ProductsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerLoadMoreHelper loadMoreHelper;
    /**
     * Created in onSavedState, so setSort and the retry click need that call to have run first.
     */
    private ProductsListPresenter presenter;
    /**
     * Backing list passed to the adapter when the adapter is constructed.
     */
    private List<ProductData> productList = new ArrayList<>();
    private CheckResultListener stateListener;
    private ItemCheckListener pageListener;
    private ProductSelectListener itemListener;
    private String roomId = "";
    private String keyword;
    private TextView bottomTip;
    /**
     * Header text handed to the ProductsAdapter constructor.
     */
    private String headTip = "";
    /**
     * Defaults to true, which is also the value used when the "show_top" argument is absent.
     */
    private boolean showTop = true;
    /**
     * Gates onLoadMore: a next page is requested only while this is true.
     */
    private boolean hasMore = true;

    /**
     * Stores the values under the keys readArguments expects ("kw" holds value, "data_type" holds
     * type); nothing loads until the fragment's views are bound and the presenter exists.
     */
    public static ProductsNormalListFragment newInstance(int sort, String value,String roomId, int type, int layout_type, List<ProductData> mixProducts,String headTip,boolean showTop) {

        Bundle args = new Bundle();
        args.putInt("sort", sort);
        args.putString("kw", value);
        args.putString("room_id",roomId);
        args.putInt("data_type", type);
        args.putInt("layout_type", layout_type);
        args.putString("head_tip",headTip);
        args.putBoolean("show_top",showTop);

        ProductsNormalListFragment fragment = new ProductsNormalListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads from the first page (true) with the new sort; presenter must already be non-null.
     */
    public void setSort(int sort) {
        this.sort = sort;
        presenter.loadProducts(true, sort, keyword, roomId, dataType);
    }

    /**
     * Only stores the keyword; it takes effect on the next loadProducts call, such as a sort
     * change, a retry or a later page.
     */
    public void setKeyword(String kw) {
        this.keyword = kw;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        stateLayout = view.findViewById(R.id.fram_state);
        stateImage = view.findViewById(R.id.img_state);
        stateTip = view.findViewById(R.id.tv_state_tip);
        retryView = view.findViewById(R.id.tv_retry);
        bottomTip = view.findViewById(R.id.tv_bottom_tip);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Arguments are read before the adapter is built because headTip, layoutType and showTop
        // configure it.
        readArguments();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new ProductsAdapter(getLifecycle(), getContext(), productList, headTip);
        adapter.setMode(layoutType);
        adapter.setShowTopButton(showTop);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Watches the list's scrolling and calls back onLoadMore near the end and onReachEnd at
        // the bottom.
        loadMoreHelper = new RecyclerLoadMoreHelper(recyclerView, 40, 0.6f);
        loadMoreHelper.setListener(new LoadMoreHelper.Listener() {
            @Override
            public void onLoadMore() {
                // Ignores callbacks that ClickUtil reports as too quick within a 300 ms window, so
                // a burst of scroll events doesn't fire duplicate page requests.
                if (ClickUtil.isFastClick(300)) return;
                LogUtil.d("LHD >>> 加载更多");

                if (hasMore) {
                    // Shows the footer, then requests the next page (false means append); the
                    // result arrives through loadMore.
                    adapter.showFooter();
                    presenter.loadProducts(false, sort, keyword, roomId, dataType);
                }
            }

            @Override
            public void onReachEnd() {
                if (ClickUtil.isFastClick(300)) return;
                LogUtil.d("LHD >>> 滑动到底部 没有更多了");

                noMore();
            }
        });
        loadMoreHelper.setEnabled(true);

    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        // Adapter callbacks are wrapped so that listeners set or replaced later are still reached;
        // each forward is skipped while its target is null.
        adapter.setOnProductSelectListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData selectedProduct, List<ProductData> allSelection) {
                if (itemListener != null) {
                    itemListener.onProductSelected(selectedProduct, allSelection);
                }
            }
        });
        adapter.setOnSelectionChangeListener(new ItemCheckListener() {
            @Override
            public void onItemChecked(boolean selected, int count) {
                if (pageListener != null) {
                    pageListener.onItemChecked(selected, count);
                }
            }
        });
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from the first page using the current query values.
                presenter.loadProducts(true, sort, keyword, roomId,dataType);
            }
        });
        adapter.setOnEmptyListener(new CheckResultListener() {
            @Override
            public void onCheckResult(boolean selectNothing) {
            }
        });
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState) {
        super.onSavedState(savedInstanceState);
        // Binds the presenter to the fragment lifecycle and this view, then requests the first
        // page with the current sort, keyword, roomId and dataType fields.
        presenter = new ProductsListPresenter(getLifecycle(), this);
        presenter.loadProducts(true, sort, keyword, roomId,dataType);
    }

    public void setHasMore(boolean isHasMore) {
        // Only forwards the flag to adapter.setSelectionLimited.
        adapter.setSelectionLimited(isHasMore);
    }

    /**
     * Codes are 0 for failure with retry, 1 for loading, 2 for empty and 3 for content with
     * footer; any other value just hides the overlay. The overlay is shown and the footer hidden
     * first, and only case 3 and default undo that. Afterwards stateListener, if set, gets true
     * when the overlay ends up hidden: state 3 gives true, state 2 gives false.
     */
    private void showState(int state) {
        stateLayout.setVisibility(View.VISIBLE);
        adapter.hideFooter();
        switch (state) {
            case 0: // load failed
                stateTip.setText("商品列表获取失败");
                stateImage.setImageResource(R.drawable.bg_nowifi);
                retryView.setVisibility(View.VISIBLE);
                break;
            case 1: // loading
                stateTip.setText("正在努力加载中...");
                stateImage.setImageResource(R.drawable.bg_loading);
                retryView.setVisibility(View.GONE);
                break;
            case 2: // empty
                stateTip.setText("没有找到推广商品");
                stateImage.setImageResource(R.drawable.bg_nothing);
                retryView.setVisibility(View.GONE);
                break;
            case 3: // content shown
                stateLayout.setVisibility(View.GONE);
                adapter.showFooter();
                break;
            default:
                stateLayout.setVisibility(View.GONE);
                break;
        }

        if (stateListener == null) return;
        stateListener.onCheckResult(stateLayout.getVisibility() == View.GONE);
    }

    public void setShowTop(boolean shower) {
        if (adapter != null) {
            adapter.setShowTopButton(shower);
        }
    }

    public void setItemListener(ProductSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Paging ends only for a page with zero items and an invalidCount of 0, which turns
     * loading-more off and runs noMore. Any other result keeps loading-more on; for example, 0
     * items with invalidCount 3 still does.
     */
    private void updateHasMore(int invalidCount, List<ProductData> list) {
        LogUtil.d("LHD 是否有更多数据 hasMore =    listSize = " + list.size() + "   invalidCount = " + invalidCount);
        if (invalidCount == 0 && list.size() == 0) {
            adapter.setLoadingMore(false);
            noMore();
        }else{
            adapter.setLoadingMore(true);
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            showState(1);
        } else {
            adapter.setLoadingMore(true);
        }
    }

    @Override
    public void loadSuccess(int invalidCount, List<ProductData> list) {
        LogUtil.d("LHD  加载成功loadSuccess = " + list.size());
        // Hides the overlay and shows the footer before replacing the adapter's items with the
        // first page (true).
        showState(3);
        adapter.setProducts(true, list);
        updateHasMore(invalidCount, list);

    }

    @Override
    public void loadMore(int invalidCount, List<ProductData> list) {
        LogUtil.d("LHD  加载更多loadMore = " + list.size());
        // Appends the page (false) without touching the overlay.
        adapter.setProducts(false, list);
        updateHasMore(invalidCount, list);
    }

    @Override
    public void loadFail() {
        LogUtil.d("LHD  加载失败loadFail");

        // The failure state appears only while the overlay is up, for example during a first load
        // that shows the loading state; a failed later page leaves the visible list in place.
        if (stateLayout.getVisibility() == View.VISIBLE) {
            showState(0);
        }
    }

    @Override
    public void loadEmpty() {
        LogUtil.d("LHD  加载空布局loadEmpty");
        showState(2);
    }

    @Override
    public void noMore() {
        LogUtil.d("LHD  没有更多了noMore");
        // Turns loading-more off, then refreshes the whole list so every row is rebound with that
        // flag.
        adapter.setLoadingMore(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves the fields at their defaults when there are no arguments. Missing int keys read as 0,
     * missing string keys as null, and "show_top" falls back to true.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            sort = args.getInt("sort");
            keyword = args.getString("kw");
            dataType = args.getInt("data_type");
            layoutType = args.getInt("layout_type");
            roomId = args.getString("room_id");
            headTip = args.getString("head_tip");
            showTop = args.getBoolean("show_top",true);
            LogUtil.d("LHD "

                    + " sort : "
                    + sort
                    + "   kw = "
                    + keyword
                    + "  dataType = "
                    + dataType
                    + "  layout_type = "
                    + layoutType
                    + "  roomId = "
                    + roomId
                    + "   headerTip =  "
                    + headTip
                    + "   showTop = "
                    + showTop

            );
        }
    }
}
