/*
 * Hosts ChooseProductFragment in its single container.
 */
package com.selterel.tga.clean.liveshop.productslib;

import android.os.Bundle;

import com.selterel.androidcomponent.base.BaseActivity;
import com.selterel.tga.R;

public class ChooseProductActivity extends BaseActivity {
    private ChooseProductFragment productFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After a restore, the fragment manager re-creates the fragment it already held, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        if (productFragment == null) {
            productFragment = new ChooseProductFragment();
        }
        // commitAllowingStateLoss lets the add go through even when the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, productFragment, ChooseProductFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simple_container;
    }
}
