/*
 * Shows a product list as a child fragment with a search box and five sort radio buttons, and
 * turns the checked button plus a rising or falling flag into one integer sort code for the list.
 * Two listeners share checkedSortId and riseSort. onCheckedChanged records a newly checked button
 * and starts it in the falling direction. onClick flips the direction when the already checked
 * button is clicked again, then pushes the sort code. updateSortIcon keeps the arrow on the
 * checked button in step with riseSort, while the first button never shows an arrow and always
 * maps to sort 0.
 */
package com.selterel.tga.clean.liveshop.productslib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.ProductsNormalListFragment;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;

public class TabTbProducts extends BaseFragment implements View.OnClickListener {

    private ProductsNormalListFragment listFragment;
    private ProductSelectListener productsListener;
    private RadioGroup sortGroup;
    private RadioButton sortType1Button;
    private RadioButton sortType2Button;
    private RadioButton sortType3Button;
    private RadioButton sortType4Button;
    private RadioButton sortType5Button;
    private EditText searchEdit;

    /**
     * Mirrors the id of the checked radio button and starts on the first one. riseSort is the
     * direction used only by buttons two to five.
     */
    private int checkedSortId = R.id.sortType1;
    private boolean riseSort = true;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_product_tb;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        sortGroup = rootView.findViewById(R.id.sortGroup);
        sortType1Button = rootView.findViewById(R.id.sortType1);
        sortType2Button = rootView.findViewById(R.id.sortType2);
        sortType3Button = rootView.findViewById(R.id.sortType3);
        sortType4Button = rootView.findViewById(R.id.sortType4);
        sortType5Button = rootView.findViewById(R.id.sortType5);
        // The sort row starts hidden, and nothing in this class shows it again.
        sortGroup.setVisibility(View.GONE);
        searchEdit = rootView.findViewById(R.id.searchEt);
    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString();
                    if(listFragment!=null){
                        listFragment.setKeyword(keyword);
                    }
                    // A keyword search goes back to the first sort. If that button is already
                    // checked, performClick is needed because setChecked would not fire
                    // onCheckedChanged, and onClick then pushes sort 0. Otherwise setChecked(true)
                    // fires onCheckedChanged, which resets the old button's arrow and pushes sort
                    // 0.
                    if(checkedSortId == sortType1Button.getId()) {
                        sortType1Button.performClick();
                    }
                    else {
                        sortType1Button.setChecked(true);
                    }
                }
                return false;
            }
        });
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Order matters: the old checked button's arrow is reset before checkedSortId
                // moves on, and only then does the new button get its falling arrow.
                updateSortIcon(true);
                checkedSortId = checkedId;
                // A newly chosen column starts falling. On a tap, a compound button checks itself
                // before its click listener runs, so onClick then flips this to rising. Example:
                // with sortType2 checked, tapping sortType3 sends sort 6 here and then sort 2 from
                // onClick.
                riseSort = false;
                updateSortIcon(false);
                Logger2.error(">>>onCheckedChanged---checkedId:" + checkedSortId + "  riseSort:" + riseSort);
                if(listFragment!=null){
                    listFragment.setSort(getSortType(checkedSortId, riseSort));
                }
            }
        });
        sortType1Button.setOnClickListener(this);
        sortType2Button.setOnClickListener(this);
        sortType3Button.setOnClickListener(this);
        sortType4Button.setOnClickListener(this);
        sortType5Button.setOnClickListener(this);

        // Guarded, unlike the other tabs, so a missing list fragment skips the listener instead of
        // failing.
        if(listFragment!=null)
            listFragment.setItemListener(productsListener);
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState){
        super.onSavedState(savedInstanceState);
        if(listFragment == null)
            listFragment = ProductsNormalListFragment.newInstance(0, "", "", 1, 1, null, "商品来自淘宝联盟推荐", false);
        listFragment.setShowTop(false);
        getChildFragmentManager().beginTransaction().replace(R.id.tb_products_container, listFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {

        // The first button has no direction, so clicking it only re-sends sort 0. For the other
        // buttons, a click on the already checked one toggles riseSort and redraws its arrow.
        if(view.getId() != R.id.sortType1){ //第一排除外
            if(view.getId() == checkedSortId){
                riseSort = !riseSort;
            }
            updateSortIcon(false);
        }

        Logger2.error(">>>onCheckedChanged---sortType1:" + view.getId() + "  checkedId:" + checkedSortId);

        if(listFragment!=null){
            // The sort comes from checkedSortId, not from the clicked view, which relies on
            // onCheckedChanged having already updated it.
            listFragment.setSort(getSortType(checkedSortId, riseSort));
        }
    }

    /**
     * With reset true the button gets the neutral arrow; with false it gets the up or down arrow
     * chosen by riseSort. Nothing is drawn for the first button or for an id with no matching
     * button.
     */
    private void updateSortIcon(boolean reset){
        if(checkedSortId != R.id.sortType1){

            RadioButton button = getSortButton(checkedSortId);
            if(button != null) {
                if(reset) {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_jiage_0, 0);
                }else {

                    int res = riseSort ? R.drawable.btn_jiage_1 : R.drawable.btn_jiage_2;
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
                }
            }
        }
    }

    /**
     * Maps a button id to its field. Unknown ids return null, which updateSortIcon skips.
     */
    private RadioButton getSortButton(int checkedId){
        RadioButton button = null;
        switch (checkedId){
            case R.id.sortType1: button = sortType1Button;
                break;
            case R.id.sortType2: button = sortType2Button;
                break;
            case R.id.sortType3: button = sortType3Button;
                break;
            case R.id.sortType4: button = sortType4Button;
                break;
            case R.id.sortType5: button = sortType5Button;
                break;
        }
        return button;
    }

    /**
     * Codes are: sortType2 gives 1 rising or 5 falling, sortType3 gives 2 or 6, sortType4 gives 3
     * or 7, and sortType5 gives 4 or 8. sortType1 and any other id give 0. Example: sortType4
     * falling returns 7.
     */
    private int getSortType(int checkedId, boolean riseSort){
        int sort = 0;
        switch (checkedId){
            case R.id.sortType2:
                sort = riseSort?1:5;
                break;
            case R.id.sortType3:
                sort = riseSort?2:6;
                break;
            case R.id.sortType4:
                sort = riseSort?3:7;
                break;
            case R.id.sortType5:
                sort = riseSort?4:8;
                break;
        }
        return sort;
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
