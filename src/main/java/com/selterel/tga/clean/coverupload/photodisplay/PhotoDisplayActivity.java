/*
 * Shows the user's two cover slots and runs the cover upload flow. On start it asks the presenter
 * for the current status and shows a progress dialog. The presenter sends the submit button state
 * back through setSubmitButton and a two-item cover list through showCovers. Each item is bound to
 * the PC or the mobile image and status text according to its tag. When the preview screen returns
 * a saved cover, its info goes back to the presenter, which redraws both slots.
 */
package com.selterel.tga.clean.coverupload.photodisplay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.CoverItem;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.coverupload.coverresult.CoverResultDialog;
import com.selterel.tga.clean.coverupload.coverresult.QtCoverResultDialog;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.e.MessageUtils;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@PrineRex
public class PhotoDisplayActivity extends MvpActivity<ActivityInjectorComponent, PhotoDisplayPresenter> implements PhotoDisplayView {

    @BindView(R.id.iv_cover_mobile)
    SimpleDraweeView ivCoverMobile;
    @BindView(R.id.iv_cover_pc)
    SimpleDraweeView ivCoverPc;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_pc_status)
    TextView tvStatusPc;
    @BindView(R.id.tv_mobile_status)
    TextView tvStatusMobile;

    /**
     * Set by PhotoDisplayActivity_MembersInjector when initComponent runs the component's inject,
     * and createPresenter hands this same instance to the base class.
     */
    @Inject
    PhotoDisplayPresenter presenter;

    // Result dialog is shown only on every other cover list update
    private boolean shouldShowResult = true;

    /**
     * Becomes true once any cover in an update has status 9005, and it then forces the submit
     * button on during binding. Only a successful preview result clears it, so it carries over
     * into later updates.
     */
    private boolean hasBannedCover = false;

    @Override
    public PhotoDisplayPresenter createPresenter() {
        // Returns the injected field instead of building a presenter, so it is null until
        // initComponent has injected it.
        return getPresenter();
    }

    public PhotoDisplayPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_photo_display);
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText("封面上传");
        presenter.loadCoverStatus();
        // The dialog is dismissed only in showCovers, which is reached only after a successful
        // status response that has a user.
        MessageUtils.showProgressDialog(this, getString(R.string.loading), true);
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (btnSubmit.isEnabled()) {
                    // onActivityResult does not check request code 1, so any RESULT_OK return with
                    // a cover_info extra counts as a saved upload.
                    startActivityForResult(new Intent(this, PhotoPrevicewActivity.class), 1);
                }
                break;
        }
    }

    @Override
    public void setSubmitButton(boolean enable, String displayText) {
        // btnSubmit is null after the view binding's unbind, so presenter callbacks that arrive
        // later are ignored here.
        if (btnSubmit != null) {
            btnSubmit.setEnabled(enable);
            btnSubmit.setText(displayText);
        }
    }

    @Override
    public void showCovers(List<CoverItem> covers) {
        // The dialog is dismissed even for an empty list, and a null or empty list changes nothing
        // else.
        MessageUtils.dismissProgressDialog();
        if (covers != null && covers.size() != 0) {
            // Runs on every non-empty update, so the show/skip flag flips each time.
            showResultDialog(covers);
            for (CoverItem i : covers) {
                // This scan runs before binding so that hasBannedCover is already set when
                // bindCoverItem enables the button for each item. A true value from an earlier
                // update is kept even when no 9005 is found now.
                if (i.getStatus() == 9005) {
                    hasBannedCover = true;
                    break;
                }
            }
            // Emits the items in list order and binds each non-null one. The presenter always
            // sends the PC item with tag 0 first and the mobile item with tag 1 second.
            Observable.from(covers).subscribe(new WeakSubscriber<CoverItem>() {
                                                  @Override
                                                  public void handleNext(CoverItem coverItem) {
                                                      super.handleNext(coverItem);
                                                      if (coverItem != null) {
                                                          bindCoverItem(coverItem);
                                                      }
                                                  }
                                              }
            );
        }
    }

    private void bindCoverItem(CoverItem coverItem) {
        if (coverItem != null) {
            String hintStr = "";
            // Any status other than 9003, 9004 and 9005 leaves the hint empty, which clears the
            // earlier status text.
            switch (coverItem.getStatus()) {
                case 9003:
                    hintStr = getString(R.string.cover_upload_check);
                    break;
                case 9004:
                    hintStr = getString(R.string.cover_in_use);
                    break;
                case 9005:
                    hintStr = getString(R.string.cover_upload_ban);
                    break;
                default:
                    break;
            }

            // Tag 0 selects the PC image and text, and any other tag goes to the mobile pair. An
            // empty url keeps the image that was loaded before.
            if (coverItem.getTag() == 0) {
                if (!TextUtils.isEmpty(coverItem.getUrl())) {
                    ImageCacheUtil.loadImage(ivCoverPc, coverItem.getUrl());
                }
                tvStatusPc.setTextColor(activity.getResources().getColor(R.color.g3));
                tvStatusPc.setText(hintStr);
            } else {
                if (!TextUtils.isEmpty(coverItem.getUrl())) {
                    ImageCacheUtil.loadImage(ivCoverMobile, coverItem.getUrl());
                }
                tvStatusMobile.setTextColor(activity.getResources().getColor(R.color.g3));
                tvStatusMobile.setText(hintStr);
            }

            // Replaces whatever state and label the presenter set before showCovers, so the button
            // stays enabled with the upload label whenever a 9005 cover has been seen.
            if (hasBannedCover) {
                btnSubmit.setText("上传封面");
                btnSubmit.setEnabled(true);
            }
        }
    }


    private void showResultDialog(List<CoverItem> covers) {
        // Only the first item is checked, which the presenter always fills with the PC slot. A
        // status of 999 there suppresses the dialog but still flips the flag below.
        if (shouldShowResult && covers != null && covers.get(0) != null
                && covers.get(0).getStatus() != 999) {
            CoverResultDialog dialog = QtCoverResultDialog.builder().items(covers).build();
            dialog.show(getSupportFragmentManager(), "CoverResultDialog");
        }
        // Flips whether or not a dialog was shown, so a skipped update still uses up its turn.
        shouldShowResult = !shouldShowResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Expects data to be non-null whenever the result is RESULT_OK.
            SaveCoverInfo coverInfo = (SaveCoverInfo) data.getSerializableExtra("cover_info");
            if (presenter != null && coverInfo != null) {
                // Cleared before the redraw so that the saved covers, all with status 9003, keep
                // the cooldown state that showSavedCovers sets.
                hasBannedCover = false;
                presenter.showSavedCovers(coverInfo);
            }
        }
    }

    @Override
    public void finish() {
        //发结果
        setResult(RESULT_OK, new Intent());
        // Any exit through finish returns RESULT_OK with an empty intent to the screen that
        // started this one.
        super.finish();
    }
}
