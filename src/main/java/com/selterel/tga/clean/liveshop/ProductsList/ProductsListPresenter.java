/*
 * Loads product lists in pages of 40 through ProductListUseCase and decides which ProductsListView
 * callback each result gets. The page field is shared between calls: a refresh resets it to 1, a
 * load-more increments it, and a failed or empty load-more steps it back. Each result is delivered
 * only while the view is still attached. The use case's disposables are cleared in onDestroy.
 */
package com.selterel.tga.clean.liveshop.ProductsList;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.livenet.bean.liveshop.ProductListBean;
import com.selterel.mvp.BasePresenter;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.liveshop.usecase.ProductListUseCase;
import com.selterel.tga.utils.ToastUtil;

import java.util.List;

public class ProductsListPresenter extends BasePresenter<ProductsListView> {

    private ProductListUseCase productModel;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;

    public ProductsListPresenter(@NonNull Lifecycle lifecycle, @NonNull ProductsListView mvpView) {
        super(lifecycle, mvpView);
        productModel = new ProductListUseCase();
    }

    public void loadProducts(final boolean refresh, int sortType, String kw, String roomId, int dataType) {
        Logger2.info("LHD  loadProducts  =  "+refresh);
        if (refresh) {
            getView().showLoading(true);
        }else {
            getView().showLoading(false);
        }
        // For example, with page 3 a load-more requests page 4, while a refresh requests page 1
        // whatever page currently holds.
        page = refresh ? 1 : ++page;
        ProductListUseCase.ProductListParams params = new ProductListUseCase.ProductListParams(page, 40, sortType, kw, roomId, dataType);
        productModel.load(params, new ProductListUseCase.ProductListCallback() {
            @Override
            public void onSuccess(ProductListBean productListBean) {
                // The response can arrive after the view has gone, so it is ignored unless the
                // view is still attached.
                if (getView() != null && isViewAttached()) {
                    List<ProductData> products = productListBean.getProducts();
                    int i = productListBean.getInvalidCount();
                    // Any positive invalid count triggers the toast, and the count is also passed
                    // on to the view.
                    if (i > 0) {
                        ToastUtil.showCenterToast("发现失效商品，已为您自动清除");
                    }
                    boolean needRefresh = page == 1 ? products != null && products.size() < 12 : false;
                    needRefresh = needRefresh && products.size() > 0;
                    // For example, a 40-item first page goes to loadSuccess, a 40-item later page
                    // goes to loadMore, and a 5-item first page skips this branch and goes to the
                    // next one.
                    if (products != null && products.size() > 0 && !needRefresh) {
                        if (refresh) {
                            getView().loadSuccess(i, products);
                        } else {
                            getView().loadMore(i, products);
                        }
                    } else if (needRefresh) {
                        // A short first page is shown and then immediately marked as the end of
                        // the list.
                        getView().loadSuccess(i, products);
                        getView().noMore();
                    } else {
                        if (refresh) {
                            getView().loadEmpty();
                        } else {
                            // Stepping back means the next load-more asks for the same page again.
                            // For example, page 4 returning empty sets it back to 3.
                            page--;
                            getView().noMore();
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (getView() != null && isViewAttached()) {
                    // A failed refresh leaves page at 1. A failed load-more steps back so the same
                    // page can be requested again.
                    if (!refresh) {
                        page--;
                    }
                    getView().loadFail();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (productModel != null) {
            productModel.clearDisposables();
        }
    }
}
