/*
 * Lets the user pick products across up to three channel tabs and publish them in one request.
 * onSavedState builds the tabs, the per-tab lists and the shared map, and afterActivityCreated
 * wires listeners that use all of them, so onSavedState has to run first. Each tab reports changes
 * to its listener, which updates that tab's list and the static selectedProducts map keyed by
 * product id; refreshSelectionState then shows the count and styles the buttons. The map is handed
 * to SelectedFragment for review, or joined into comma strings for publishing, and onDestroyView
 * clears it and sets it to null.
 */
package com.selterel.tga.clean.liveshop.productslib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoUseCase;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoLoader;
import com.selterel.tga.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 只用于商品库发布 产品列表页
 *
 */
public class ChooseProductFragment extends BaseFragment {
    //标题
    private ImageView backButton;
    private SimplePagerTabLayout tabLayout;
    private ViewPager viewPager;
    private ProductTabAdapter tabAdapter;

    //底部操作岛
    private TextView selectedNumText;
    private TextView totalNumText;
    private TextView checkSelectedButton;
    private TextView publishAllButton;

    private TabSnProducts snTab;
    private TabLzProducts lzTab;
    private TabTbProducts tbTab;

    //已经选择的商品
    public static HashMap<String, ProductData> selectedProducts;//用于最后的发布操作
    /**
     * Per-tab lists of checked items. rebuildSelected merges them back into selectedProducts after
     * an uncheck or a bulk change.
     */
    private List<ProductData> snChecked;
    private List<ProductData> lzChecked;
    private List<ProductData> tbChecked;
    /**
     * Initial value only; onSavedState replaces it with 40 minus the count already published.
     */
    private int maxCount = 40;

    private SelectedFragment selectedFragment;

    private PublishInfoLoader publisher;

    @Override
    protected int getLayout() {
        return R.layout.fragment_choose_product;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        backButton = view.findViewById(R.id.backBtn);
        tabLayout = view.findViewById(R.id.productTab);
        viewPager = view.findViewById(R.id.productVp);

        selectedNumText = view.findViewById(R.id.selNum);
        totalNumText = view.findViewById(R.id.totalNum);
        checkSelectedButton = view.findViewById(R.id.checkSelected);
        publishAllButton = view.findViewById(R.id.publishAll);
    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        checkSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing. Otherwise the same SelectedFragment instance is
                // reused and refilled from the current map on each click.
                if (selectedProducts.size() == 0) {
                    return;
                }
                if (selectedFragment == null) {
                    selectedFragment = SelectedFragment.newInstance();
                }
                selectedFragment.setSelectedProducts(selectedProducts);
                // The review screen is added on top of this fragment in the activity's container
                // and pushed on the back stack, so back, or its left title button, pops it and
                // returns here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, selectedFragment, ChooseProductFragment.class.getSimpleName())
                        .addToBackStack(ChooseProductActivity.class.getSimpleName())
                        .commitAllowingStateLoss();
            }
        });

        publishAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedProducts.size() == 0) {
                    return;
                }

                // Ids and channels are appended in the same key order, so the n-th channel belongs
                // to the n-th id. For example, keys a and b with channels c1 and c2 give "a,b,"
                // and "c1,c2,".
                StringBuilder ids = new StringBuilder();
                StringBuilder channel = new StringBuilder();
                for (String key : selectedProducts.keySet()) {
                    ids.append(key).append(",");
                    channel.append(selectedProducts.get(key).getChannel()).append(",");
                }
                // Drops the trailing comma from both strings, so "a,b," becomes "a,b".
                if (ids.length() > 1) {
                    ids = ids.deleteCharAt(ids.length() - 1);
                    channel = channel.deleteCharAt(channel.length() - 1);
                }

                PublishInfoLoader.LoadParams publishData
                        = new PublishInfoLoader.LoadParams(ids.toString(), channel.toString(), 0);
                publisher.load(
                        publishData,
                        new PublishInfoLoader.LoadCallback() {
                            @Override
                            public void onSuccess(PublishInfo publishInfo) {
                                // On success the whole host activity closes. On error the
                                // selection is kept, so the button can be pressed again.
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

        snTab.setProductsListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData data, List<ProductData> allItemData) {
                // A non-null data is a single item being toggled. A null data is a bulk change
                // that replaces this tab's list with allItemData, or empties it when allItemData
                // is null.
                if (data != null) {
                    if (data.isChecked()) {//被选中
                        if (!selectedProducts.containsKey(data.getId())) {
                            selectedProducts.put(data.getId(), data);
                        }
                        if (!snChecked.contains(data)) {//苏宁被选
                            snChecked.add(data);
                        }
                    } else {//取消被选中
                        if (selectedProducts.containsKey(data.getId())) {
                            selectedProducts.remove(data.getId());
                        }
                        if (snChecked.contains(data)) {
                            snChecked.remove(data);
                        }
                        // Removing by id can drop an entry that another tab still has checked, so
                        // the map is rebuilt from all three lists to restore it. For example, id 7
                        // checked in two tabs and unchecked in one stays selected.
                        rebuildSelected();
                    }
                } else {
                    snChecked.clear();
                    if (allItemData != null) {
                        snChecked.addAll(allItemData);
                    }
                    // The bulk case changes only the list, so the map has to be rebuilt from the
                    // lists.
                    rebuildSelected();
                }

                // Runs after every change, so the count and every tab's limit flag follow the map.
                refreshSelectionState();
            }
        });

        // Same handling as the first tab, using lzTab and lzChecked.
        lzTab.setProductsListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData data, List<ProductData> allItemData) {
                if (data != null) {
                    if (data.isChecked()) {//被选中
                        if (!selectedProducts.containsKey(data.getId())) {
                            selectedProducts.put(data.getId(), data);
                        }

                        if (!lzChecked.contains(data)) {//精选推荐被选
                            lzChecked.add(data);
                        }
                    } else {//取消被选中
                        if (selectedProducts.containsKey(data.getId())) {
                            selectedProducts.remove(data.getId());
                        }
                        if (lzChecked.contains(data)) {
                            lzChecked.remove(data);
                        }
                        rebuildSelected();
                    }
                } else {
                    lzChecked.clear();
                    if (allItemData != null) {
                        lzChecked.addAll(allItemData);
                    }
                    rebuildSelected();
                }

                refreshSelectionState();
            }
        });

        // Same handling again, using tbTab and tbChecked.
        tbTab.setProductsListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData data, List<ProductData> allItemData) {
                if (data != null) {
                    if (data.isChecked()) {//被选中
                        if (!selectedProducts.containsKey(data.getId())) {
                            selectedProducts.put(data.getId(), data);
                        }

                        if (!tbChecked.contains(data)) {//淘宝被选
                            tbChecked.add(data);
                        }
                    } else {//取消被选中
                        if (selectedProducts.containsKey(data.getId())) {
                            selectedProducts.remove(data.getId());
                        }
                        if (tbChecked.contains(data)) {
                            tbChecked.remove(data);
                        }
                        rebuildSelected();
                    }
                } else {
                    tbChecked.clear();
                    if (allItemData != null) {
                        tbChecked.addAll(allItemData);
                    }
                    rebuildSelected();
                }

                refreshSelectionState();
            }
        });
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState) {
        super.onSavedState(savedInstanceState);
        // The publisher and both flags are created or read each time this runs. A flag equal to 1
        // turns its tabs on.
        publisher = new PublishInfoLoader();
        int isPtlmOpen = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_taobao_auth", 0);
        int isSuningOpen = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_suning_auth", 0);
        snTab = new TabSnProducts();
        lzTab = new TabLzProducts();
        tbTab = new TabTbProducts();
        // A restored child manager already holds the tabs, and the pager shows those, so they are
        // the ones that get the listeners.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof TabSnProducts) {
                snTab = (TabSnProducts) restored;
            } else if (restored instanceof TabLzProducts) {
                lzTab = (TabLzProducts) restored;
            } else if (restored instanceof TabTbProducts) {
                tbTab = (TabTbProducts) restored;
            }
        }

        List<String> titles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // Titles and fragments are appended in pairs because the adapter counts pages from titles
        // but fetches pages from fragments, so the two lists must stay the same length.
        if (isSuningOpen == 1) {
            titles.add("苏宁推客");
            fragmentList.add(snTab);
        }


        // One flag adds two tabs. With both flags at 1 the order is snTab, lzTab, tbTab; with
        // neither flag set the pager has no pages.
        if (isPtlmOpen == 1) {
            titles.add("精选推荐");
            titles.add("淘宝联盟");
            fragmentList.add(lzTab);
            fragmentList.add(tbTab);
        }

        tabAdapter = new ProductTabAdapter(getActivity(), getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentItem(0);

        selectedNumText.setText("0");
        // The limit is what remains of 40 after the count the use case reports as already
        // published. For example, 15 published leaves 25.
        maxCount = 40 - PublishInfoUseCase.getPublishCount();
        totalNumText.setText("/" + maxCount);

        // The lists and the map are created fresh, dropping any earlier selection, before the
        // first refresh reads them.
        snChecked = new ArrayList<>();
        lzChecked = new ArrayList<>();

        tbChecked = new ArrayList<>();
        selectedProducts = new HashMap<>();
        refreshSelectionState();
    }

    /**
     * 刷新已选数量和按钮状态
     */
    private void refreshSelectionState() {
        // The total comes from the map, so an id checked in two tabs counts once.
        int total = selectedProducts.size();
        selectedNumText.setText(String.valueOf(total));

        //达到最大值，剔除其他商品的选择操作
        snTab.setUserVisible(total >= maxCount);
        lzTab.setUserVisible(total >= maxCount);
        tbTab.setUserVisible(total >= maxCount);
        Logger2.info("JXP    total = " + total + "    " + selectedProducts.size());
        // The selected state only styles the buttons; their click handlers check the map size
        // themselves.
        publishAllButton.setSelected(total > 0);
        checkSelectedButton.setSelected(total > 0);
    }

    /**
     * Clears the map and re-adds every item from the three lists in tab order. A later list
     * overwrites an earlier entry with the same id, so the stored object comes from the last tab
     * that holds that id.
     */
    private void rebuildSelected() {
        // The null check is needed because onDestroyView sets the static map to null.
        if (selectedProducts != null) {
            selectedProducts.clear();
            for (ProductData snItem : snChecked) {
                selectedProducts.put(snItem.getId(), snItem);
            }

            for (ProductData lzItem : lzChecked) {
                selectedProducts.put(lzItem.getId(), lzItem);
            }

            for (ProductData tbItem : tbChecked) {
                selectedProducts.put(tbItem.getId(), tbItem);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static map is emptied and released when the view goes away, and the loader is then
        // asked to clear its disposables.
        if (selectedProducts != null) {
            selectedProducts.clear();
            selectedProducts = null;
        }
        if (publisher != null) {
            publisher.clearDisposables();
        }
    }
}
