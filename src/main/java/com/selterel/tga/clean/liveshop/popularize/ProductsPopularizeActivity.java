/*
 * Screen showing the published-product count, with entry points to product management and up to
 * two channel report pages. initData first sets the count text to 0 and then creates the
 * presenter. onResume asks the presenter to reload, and the presenter answers through
 * setPublishCount, so the count refreshes each time the screen returns to the front. Which channel
 * entries appear depends on two stored integer flags read in initListener. On destroy the activity
 * sends a refresh event through the router.
 */
package com.selterel.tga.clean.liveshop.popularize;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selterel.androidcomponent.base.BaseActivity;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.liveshop.my.MyProductsActivity;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterRequests;

public class ProductsPopularizeActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener,
        PopularizePresenter.PopularizeView {
    private TextView countText;
    private PopularizePresenter presenter;

    @Override
    protected void initView() {
        countText = findViewById(R.id.addedNum);

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_product_manager).setOnClickListener(this);
        View dataOne = findViewById(R.id.btn_product_data1);
        TextView nameOne = findViewById(R.id.orderName1);
        boolean isPtlmOpen = false;
        // Slot one takes the "key_taobao_auth" channel when that flag is 1, and isPtlmOpen records
        // this so the next block knows whether slot one is taken.
        if (PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_taobao_auth", 0) == 1) {
            isPtlmOpen = true;
            dataOne.setVisibility(View.VISIBLE);
            dataOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnavailableDialog();
                }
            });
            nameOne.setText("淘宝联盟");
        }

        // 苏宁推客是否打开
        if (PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_suning_auth", 0) == 1) {
            // With both flags at 1, the "key_suning_auth" channel goes to slot two. With only its
            // flag set, it reuses slot one, so no gap is left. For example, flags 0 and 1 show
            // just slot one, wired to openTuikePage.
            View dataTwo = isPtlmOpen ? findViewById(R.id.btn_product_data2) : dataOne;
            dataTwo.setVisibility(View.VISIBLE);
            dataTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTuikePage();
                }
            });
            TextView nameTwo = isPtlmOpen ? (TextView) findViewById(R.id.orderName2) : nameOne;
            nameTwo.setText("苏宁推客");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBarView titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitleBarListener(this);
        titleBarView.setTileBarBackgroundColor(getResources().getColor(R.color.primaryDark));
        // Placeholder count until the presenter's first result arrives.
        countText.setText(getString(R.string.product_add_count, 0));
        // The presenter reads its user id through getContext() in its constructor, and this
        // activity answers that call with itself.
        presenter = new PopularizePresenter(getLifecycle(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is reloaded on every resume rather than once, so it refreshes when the screen
        // comes back to the front, such as after the product management screen it opens.
        presenter.loadPublishInfo();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_products_popularize;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_product_manager:
                startActivity(new Intent(this, MyProductsActivity.class));
                break;
            default:
                break;
        }
    }

    private void showUnavailableDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(this);
        builder.setLayoutId(R.layout.product_dialog_layout);
        builder.setTitle("暂时无法查看数据报表");
        builder.setMessage("请下载淘宝联盟App或前往Pc端查看");
        builder.setCancelable(true);
        builder.setConfirmButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        MyDialog dialog = builder.create();
        dialog.show();
    }

    // 打开苏宁推客H5页
    private void openTuikePage() {
        // Routing failures are only printed, so a tap that cannot open the page shows nothing to
        // the user.
        try {
            RouterRequests.RouterMessageBuilder builder = new RouterRequests.RouterMessageBuilder();
            builder.setUrl("page_webview");
            builder.putString("url", "http://m.liveplatform.example/i/topic/tuike");
            ActionRouter.getInstance().execute(getContext(), builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setPublishCount(int count) {
        countText.setText(getString(R.string.product_add_count, count));
    }

    @Override
    public void onClickLeft() {
        finish();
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
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The "push_refresh_publish" event is sent to "reactprovider" before super.onDestroy,
        // while this activity can still serve as the context.
        ActionRouter.getInstance().execute(getContext(),
                new RouterRequest.RouterRequestBuilder().setProvider("reactprovider").setAction("event_action")
                        .putExtra("eventName", (Object) "push_refresh_publish").build());
        super.onDestroy();
    }
}
