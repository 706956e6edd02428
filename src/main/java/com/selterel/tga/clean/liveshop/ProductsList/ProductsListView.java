/*
 * Contract through which a presenter drives a product list screen: it reports loading, a first or
 * later page of results, failure, an empty result and the end of data.
 */
package com.selterel.tga.clean.liveshop.ProductsList;

import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.mvp.contract.MvpView;

import java.util.List;

public interface ProductsListView extends MvpView {

    //加载显示loading
    void showLoading(boolean isFirst);

    void loadSuccess(int invalidCount, List<ProductData> list);

    void loadMore(int invalidCount,List<ProductData> list);

    //加载失败
    void loadFail();

    //加载空布局
    void loadEmpty();

    //没有更多了
    void noMore();
}
