/*
 * Dialog that shows the audit result of uploaded cover images, with one PC slot and one mobile
 * slot. The items list arrives through the fragment arguments via QtCoverResultDialog. initData
 * scans the list for rejected and in-audit statuses, then delivers each item on the main thread to
 * showItemResult. That method loads the cover into the PC or mobile slot by the item's tag, sets
 * its status icon, and rewrites the shared result text and colour from the two flags. The confirm
 * button only dismisses the dialog.
 */
package com.selterel.tga.clean.coverupload.coverresult;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.CoverItem;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CoverResultDialog extends DaggerDialogFragment<FragmentInjectorComponent> implements CoverResultView {

    @Inject
    CoverResultPresenter presenter;
    @Nullable
    @BindView(R.id.iv_pc)
    SimpleDraweeView ivPc;
    @Nullable
    @BindView(R.id.iv_mobile)
    SimpleDraweeView ivMobile;
    @Nullable
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @Nullable
    @BindView(R.id.pc_status)
    ImageView ivPcStatus;
    @Nullable
    @BindView(R.id.mobile_status)
    ImageView ivMobileStatus;
    @Nullable
    @BindView(R.id.tv_result)
    TextView tvResult;
    private static int passCount = 0;
    private static int failCount = 0;
    /**
     * Set while scanning items in initData; once true, they stay true for the dialog's life.
     */
    private boolean hasRejected = false;
    private boolean hasReviewing = false;
    @Inject
    DensityUtil spUtils;

    @PrineRex
    List<CoverItem> items;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cover_result;
    }

    @Override
    public void initComponent() {
        // Arguments are copied first, then Dagger fills presenter and spUtils.
        QtCoverResultDialog.inject(this);
        buildComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The normal style, combined with the CoverResultDialog theme.
        setStyle(STYLE_NORMAL, R.style.CoverResultDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window takes 75% of the screen width, truncated to whole pixels (1080 px gives
            // 810), and wraps its content vertically.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //noinspection deprecation
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null or empty list leaves every view as laid out and both flags false.
        if (items != null && items.size() > 0){
            for (CoverItem item : items) {
                // 9005: rejected
                if (item.getStatus() == 9005){
                    hasRejected = true;
                }

                // 9003: under review
                if (item.getStatus() == 9003){
                    hasReviewing = true;
                }

                // Each item is delivered to showItemResult on the Android main thread, through a
                // WeakSubscriber.
                Observable.just(item).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeakSubscriber<CoverItem>(){
                    @Override
                    public void handleNext(CoverItem item) {
                        super.handleNext(item);
                        showItemResult(item);
                    }
                });
            }
        }
    }

    /**
     * The view binding reaches this through a debounced listener; only the confirm button is
     * handled.
     */
    @OnClick({R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                dismiss();
                break;
        }
    }

    private void showItemResult(CoverItem item){
        if (item != null){
            // Tag 0 fills the PC slot; every other tag value fills the mobile slot.
            if (item.getTag() == 0){
                if (!TextUtils.isEmpty(item.getUrl())){
                    ImageCacheUtil.loadImage(ivPc, item.getUrl());
                }
                // Only statuses 9005 and 9004 change the status icon; any other status leaves
                // whatever the layout shows.
                if (item.getStatus() == 9005){
                    ivPcStatus.setImageResource(R.drawable.icon_pass_h);
                }else if (item.getStatus() == 9004){
                    ivPcStatus.setImageResource(R.drawable.icon_pass_n);
                }
            }else {
                if (!TextUtils.isEmpty(item.getUrl())){
                    ImageCacheUtil.loadImage(ivMobile, item.getUrl());
                }
                if (item.getStatus() == 9005){
                    ivMobileStatus.setImageResource(R.drawable.icon_pass_h);
                }else if (item.getStatus() == 9004){
                    ivMobileStatus.setImageResource(R.drawable.icon_pass_n);
                }
            }

            // The in-audit text overrides the passed or not-passed text. The colour, however,
            // follows only hasRejected: red when any item was rejected, green otherwise, even
            // while the text reads in audit.
            tvResult.setText(hasRejected ? "未通过" : "通过");
            if (hasReviewing){
                tvResult.setText("审核中");
            }
            tvResult.setTextColor(hasRejected ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
        }
    }

}
