/*
 * Review screen for the chosen products: it lists them in a child list fragment and publishes the
 * ones still checked. ChooseProductFragment calls setSelectedProducts before adding this fragment,
 * so onSavedState can pass the filled allData to the list fragment. The list reports its checked
 * items back through a listener, which replaces selectedData. The button bound to btnDelete joins
 * selectedData into comma strings, sends them through PublishInfoLoader, and closes the activity
 * on success.
 */
package com.selterel.tga.clean.liveshop.productslib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.coreviews.TitleBarView;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.OutDataProductsListFragment;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ItemCheckListener;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoLoader;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedFragment extends BaseFragment implements TitleBarView.TitleBarListener {
    private TitleBarView titleBar;
    private TextView productNumText;
    private TextView deleteButton;
    private CheckBox selectAllCheckBox;

    private OutDataProductsListFragment productsListFragment;
    /**
     * The three collections are created up front and reused, so setSelectedProducts can refill
     * them each time ChooseProductFragment shows this same instance again.
     */
    private HashMap<String, ProductData> originData = new HashMap<>();
    private List<ProductData> allData = new ArrayList<>();
    private List<ProductData> selectedData = new ArrayList<>();

    private PublishInfoLoader publisher = new PublishInfoLoader();

    public static SelectedFragment newInstance() {
        SelectedFragment fragment = new SelectedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the map's entries into originData, and all three collections start with the same
     * items in the map's iteration order. The ProductData objects themselves are shared with the
     * caller, so marking them checked here also marks them there.
     */
    public void setSelectedProducts(HashMap<String, ProductData> selectedProducts) {
        if (originData == null || allData == null || selectedData == null) {
            return;
        }
        originData.clear();
        allData.clear();
        selectedData.clear();
        originData.putAll(selectedProducts);
        for (Map.Entry<String, ProductData> item : originData.entrySet()) {
            ProductData data = item.getValue();
            data.setChecked(true);
            allData.add(data);
            selectedData.add(data);
        }
        LogUtil.d("JXP  SelectedFragment orginData = " + originData.size() + "    \n   allData = " + allData);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_selected;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        titleBar = view.findViewById(R.id.titleBar);
        productNumText = view.findViewById(R.id.productNum);
        deleteButton = view.findViewById(R.id.btnDelete);
        selectAllCheckBox = view.findViewById(R.id.beautyType2);
        // The screen opens with every item checked, so select-all starts on and the button starts
        // styled as active.
        selectAllCheckBox.setChecked(true);
        deleteButton.setSelected(true);
    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        titleBar.setTitleBarListener(this);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedData.size() == 0) {
                    return;
                }

                // Builds matching comma lists from selectedData, with channels in the same order
                // as their ids. The trailing comma is dropped when the id string is longer than
                // one character, so "a,b," becomes "a,b".
                StringBuilder ids = new StringBuilder();
                StringBuilder channel = new StringBuilder();
                for (ProductData data : selectedData) {
                    ids.append(data.getId()).append(",");
                    channel.append(data.getChannel()).append(",");
                }
                if (ids.length() > 1) {
                    ids = ids.deleteCharAt(ids.length() - 1);
                    channel = channel.deleteCharAt(channel.length() - 1);
                }
                LogUtil.d("JXP   发布的商品Ids ： " + ids.toString());

                PublishInfoLoader.LoadParams publishData
                        = new PublishInfoLoader.LoadParams(ids.toString(), channel.toString(), 0);
                publisher.load(
                        publishData,
                        new PublishInfoLoader.LoadCallback() {
                            @Override
                            public void onSuccess(PublishInfo publishInfo) {
                                // On success the whole host activity closes, not just this screen.
                                ToastUtil.showToast("推广商品发布成功,快去和粉丝分享吧");
                                getActivity().finish();
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToast("发布失败");
                            }
                        });
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the checkbox state to the list fragment on each click.
                productsListFragment.setHeaderVisible(selectAllCheckBox.isChecked());
            }
        });

        productsListFragment.setItemClickListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData data, List<ProductData> allItemData) {
                // allItemData is treated as the full set of checked items, so the count, the
                // button's clickable and selected states, and selectedData all follow it. A null
                // list shows 0 and makes the button unclickable, while selectedData keeps its
                // previous items.
                int curSelected = allItemData == null ? 0 : allItemData.size();
                productNumText.setText(String.valueOf(curSelected));
                deleteButton.setClickable(curSelected > 0);
                deleteButton.setSelected(curSelected > 0);
                if (allItemData != null) {//被选中的ProductData
                    selectedData.clear();
                    selectedData.addAll(allItemData);
                }
            }
        });

        productsListFragment.setLoadStateListener(new ItemCheckListener() {
            @Override
            public void onItemChecked(boolean isAll, int itemCount) {
                // Keeps the select-all box in step with the list as items are checked or
                // unchecked.
                selectAllCheckBox.setChecked(isAll);
            }
        });
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState) {
        super.onSavedState(savedInstanceState);
        // The list fragment is created once and reused, and it receives allData before it is added
        // to products_container.
        if (productsListFragment == null) {
            productsListFragment = OutDataProductsListFragment.newInstance(0);
        }
        productsListFragment.setProducts(allData);
        getChildFragmentManager().beginTransaction()
                .add(R.id.products_container, productsListFragment)
                .commitAllowingStateLoss();
        // The initial count is the number of products handed in, since all of them start checked.
        productNumText.setText(String.valueOf(allData.size()));

    }

    @Override
    public void onClickLeft() {
        // Pops the back stack entry that ChooseProductFragment added, which returns to the
        // chooser.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onDoubleClickTitle() {

    }

    @Override
    public void onMoreViewClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the loader to clear its disposables when the view goes away.
        if (publisher != null) {
            publisher.clearDisposables();
        }
    }
}
