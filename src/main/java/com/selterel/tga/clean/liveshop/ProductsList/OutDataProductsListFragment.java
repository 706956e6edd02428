/*
 * Shows a list of products handed in by the host in a vertical RecyclerView through
 * ProductsAdapter, and does no loading of its own. The layout mode comes from fragment arguments.
 * bindViews builds the adapter around the shared products list, and afterActivityCreated wires the
 * adapter's selection and check-count events to listeners the host sets later. refresh and
 * setHeaderVisible use the adapter, so they need bindViews to have run.
 */
package com.selterel.tga.clean.liveshop.ProductsList;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.adapter.ProductsAdapter;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ItemCheckListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OutDataProductsListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ProductsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * This same list instance is given to the adapter in bindViews, so products set before the
     * views exist are already present when the adapter is built.
     */
    private List<ProductData> products = new ArrayList<>();

    private int layoutType = 0;

    public static OutDataProductsListFragment newInstance(int layoutType) {
        OutDataProductsListFragment fragment = new OutDataProductsListFragment();
        //fragment不能直接带参数 需要使用setArguments
        Bundle bundle = new Bundle();
        bundle.putInt("layout_type", layoutType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears and refills the list in place rather than replacing it, which keeps it the object the
     * adapter was built with. Before bindViews the adapter is null, so only the list is filled.
     * data must not be null, because addAll on null throws a NullPointerException.
     */
    public void setProducts(List<ProductData> data) {
        if (products == null) {
            products = new ArrayList<>();
        }
        products.clear();
        products.addAll(data);
        if (adapter != null) {
            adapter.setProducts(true, products);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new ProductsAdapter(getLifecycle(), getContext(), products, "");
        if (getArguments() != null) {
            // A missing key leaves layoutType at its current value, which starts at 0.
            layoutType = getArguments().getInt("layout_type", layoutType);
        }
        adapter.setMode(layoutType);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // On creation the adapter's selection is rebuilt, the top button is hidden and selection
        // mode is switched on.
        refresh(true);

    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();

        // The host listeners are read each time an event fires, so they may be set before or after
        // this wiring. Events are dropped while a listener is null.
        adapter.setOnProductSelectListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData productData, List<ProductData> list) {
                if (itemClickListener != null) {
                    itemClickListener.onProductSelected(productData, list);
                }
            }
        });

        adapter.setOnSelectionChangeListener(new ItemCheckListener() {

            @Override
            public void onItemChecked(boolean doCheck, int count) {

                if (loadStateListener != null)
                    loadStateListener.onItemChecked(doCheck, count);
            }
        });

    }

    /**
     * Rebuilds the adapter's selection, hides the top button and sets selectable to load. It
     * dereferences the adapter, so it fails if called before bindViews.
     */
    public void refresh(boolean load) {
        adapter.rebuildSelection();
        adapter.setShowTopButton(false);
        adapter.setSelectable(load);
    }

    public void setHeaderVisible(boolean checked) {

        // Passes checked straight to the adapter's selectAll.
        adapter.selectAll(checked);

    }

    public void setItemClickListener(ProductSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoadStateListener(ItemCheckListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    private ProductSelectListener itemClickListener;
    private ItemCheckListener loadStateListener;

}
