/*
 * Shows a product list as a child fragment under a search box, using the same layout resource as
 * the list tab without search. onSavedState creates the list once and places it in the container.
 * afterActivityCreated then hands it the selection listener and wires the keyboard search action,
 * so a submitted keyword is pushed into the list together with sort 0.
 */
package com.selterel.tga.clean.liveshop.productslib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.ProductsNormalListFragment;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;

public class TabSnProducts extends BaseFragment {

    private ProductsNormalListFragment listFragment;
    private ProductSelectListener productsListener;
    /**
     * Bound in bindViews and read only when the search action fires.
     */
    private EditText searchEdit;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_product_lz;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        searchEdit = rootView.findViewById(R.id.searchEt);
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState){
        super.onSavedState(savedInstanceState);
        if(listFragment == null)
            listFragment = ProductsNormalListFragment.newInstance(0, "", "", 3, 1, null, "商品来自苏宁推客推荐", false);
        listFragment.setShowTop(false);
        getChildFragmentManager().beginTransaction().replace(R.id.lz_products_container, listFragment).commitAllowingStateLoss();
    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        listFragment.setItemListener(productsListener);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other editor actions such as
                // done or next fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString();
                    if(listFragment!=null){
                        listFragment.setKeyword(keyword);
                        // Every new keyword resets the sort to 0.
                        listFragment.setSort(0);
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }


    public void setProductsListener(ProductSelectListener listener) {
        productsListener = listener;
    }


    public void setUserVisible(boolean isUserVisibleNew){
        // Ignored until onSavedState has created the list.
        if(listFragment!=null)
            listFragment.setHasMore(isUserVisibleNew);
    }


}
