/*
 * Hosts a product list as a child fragment inside a tab. The list fragment is built once, has its
 * top hidden and is swapped into the layout container; once the activity exists it gets the
 * item-selection listener. setUserVisible reaches the list only after it has been created.
 */
package com.selterel.tga.clean.liveshop.productslib;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.ProductsNormalListFragment;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;

public class TabLzProducts extends BaseFragment {

    private ProductsNormalListFragment listFragment;
    private ProductSelectListener productsListener;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_product_lz;
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState){
        super.onSavedState(savedInstanceState);
        // Created only on the first call, so later calls reuse the same list fragment instance.
        if(listFragment == null)
            listFragment = ProductsNormalListFragment.newInstance(0, "", "", 0, 1, null, "商品来自星河官方精选推荐", false);
        listFragment.setShowTop(false);
        // commitAllowingStateLoss lets the replace go through even after the host state was saved,
        // at the cost of the change possibly not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.lz_products_container, listFragment).commitAllowingStateLoss();
    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        // No null check here, so onSavedState must already have created listFragment.
        // setProductsListener must be called before this point, or a null listener is passed on.
        listFragment.setItemListener(productsListener);
    }

    public void setProductsListener(ProductSelectListener listener) {
        productsListener = listener;
    }


    public void setUserVisible(boolean isUserVisibleNew){
        if(listFragment!=null)
            listFragment.setHasMore(isUserVisibleNew);
    }
}
