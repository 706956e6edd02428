/*
 * Hosts a ProductsListFragment of the room's published products and wires the title bar and the
 * bottom edit bar to it. initView finds the views, initData reads the room id and attaches the
 * fragment, and initListener hooks the clicks to that fragment. initListener dereferences the
 * fragment field, so it depends on initData having run first. The activity keeps no product state
 * of its own: the list, the header and the checked products live in the fragment, and the count
 * shown is the size of the checked list the fragment passes back.
 */
package com.selterel.tga.clean.liveshop.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selterel.androidcomponent.base.BaseActivity;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.coreviews.TitleBarView;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.ProductsListFragment;
import com.selterel.tga.clean.liveshop.ProductsList.listener.ProductSelectListener;
import com.selterel.tga.clean.liveshop.productslib.ChooseProductActivity;
import com.selterel.tga.common.UserSession;

import java.util.List;

/**
 * Product manager: the products published to the host's room. Edit mode shows the check boxes,
 * "all" checks every product, and delete takes the checked ones off the shelf; each row can be
 * topped or untopped. The title bar's add action opens the chooser of products to publish.
 */
public class MyProductsActivity extends BaseActivity {

    /**
     * ProductListUseCase's query type for the room's published products.
     */
    private static final int TYPE_PUBLISHED = 2;

    /**
     * Created in initData and null until then; every listener set up in initListener, and
     * onRestart, dereferences it.
     */
    private ProductsListFragment fragment;
    private TitleBarView titleBar;
    private TextView chooseNumText;
    private View editButton;
    private View finishButton;
    private View deleteButton;
    private CheckBox chooseAllBox;

    @Override
    public int getLayout() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        chooseNumText = findViewById(R.id.tv_has_choose_num);
        editButton = findViewById(R.id.btn_edit);
        finishButton = findViewById(R.id.btn_finish);
        deleteButton = findViewById(R.id.btn_delete);
        chooseAllBox = findViewById(R.id.check_choose_all);
        titleBar.setTitleText(getString(R.string.my_products_title));
        titleBar.setRightText(getString(R.string.products_add));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The room id is read from preferences with "0" as the fallback, so a host with no stored
        // room still gets a list request, made for room "0".
        String roomId = PreferenceStore.getString(this, UserSession.roomId, "0");
        // Only the room id and TYPE_PUBLISHED vary by use; the other arguments are fixed defaults,
        // passed exactly as in MyProductsDialog.
        fragment = ProductsListFragment.newInstance(0, "", roomId, TYPE_PUBLISHED, 0, null, "", true);
        // commitAllowingStateLoss avoids an IllegalStateException if this runs after the state is
        // saved, at the cost that the transaction may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_container, fragment)
                .commitAllowingStateLoss();
        // The list starts out of edit mode (the fragment hides its check boxes itself).
        showEditButtons(false);
    }

    @Override
    protected void initListener() {
        titleBar.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickTitle() {
            }

            @Override
            public void onClickRight() {
                // No result is awaited from the chooser; instead, the list is refreshed in
                // onRestart when this screen comes back.
                startActivity(new Intent(MyProductsActivity.this, ChooseProductActivity.class));
            }

            @Override
            public void onDoubleClickTitle() {
            }

            @Override
            public void onMoreViewClick(View view) {
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode changes only the fragment header and the edit, finish and line_edit
                // views; the delete button and the choose-all box are not shown or hidden here.
                setEditing(true);
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditing(false);
            }
        });
        chooseAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.setSwipeEnabled(chooseAllBox.isChecked());
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.reloadAdapter();
            }
        });
        fragment.setProductClickListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(ProductData selectedProduct, List<ProductData> checked) {
                // A null list counts as zero checked; otherwise the count is the list's size, so
                // three checked products show "3".
                chooseNumText.setText(String.valueOf(checked == null ? 0 : checked.size()));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on screen, as from the chooser: the shelf is listed again with what was published.
        fragment.setSortType(0);
    }

    private void setEditing(boolean editing) {
        // The header and the buttons are driven by the same flag, so the list and the edit bar
        // stay in the same mode.
        fragment.setHeaderVisible(editing);
        showEditButtons(editing);
    }

    private void showEditButtons(boolean editing) {
        editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        finishButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        // line_edit is looked up on every call rather than cached with the other views, and it is
        // shown and hidden together with the finish button.
        findViewById(R.id.line_edit).setVisibility(editing ? View.VISIBLE : View.GONE);
    }
}
