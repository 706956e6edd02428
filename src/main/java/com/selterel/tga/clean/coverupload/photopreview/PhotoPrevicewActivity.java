/*
 * Screen where the user picks a PC cover and a mobile cover, has each one uploaded through the
 * injected presenter, and then submits both. Tapping a cover opens a picker fragment over the
 * content. The chosen path goes to presenter.uploadCover with type 0 for PC or 1 for mobile, and
 * the presenter answers through showCoverImage and setSubmitEnabled. Once saving succeeds,
 * showUploadSuccess hands the saved info back to the caller as the activity result and finishes.
 */
package com.selterel.tga.clean.coverupload.photopreview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerFragment;
import com.selterel.tga.clean.e.MessageUtils;

import javax.inject.Inject;

public class PhotoPrevicewActivity extends MvpActivity implements PhotoPreviewView {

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

    @BindView(R.id.tv_mobile_tip)
    TextView tvMobileTip;
    @BindView(R.id.tv_pc_tip)
    TextView tvPcTip;

    @Inject
    PhotoPrevicewPresenter presenter;

    /**
     * Returns the field that initComponent fills in, so it is null until injection has run.
     */
    @Override
    public Presenter createPresenter() {
        return getPresenter();
    }

    public PhotoPrevicewPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    /**
     * Only inflates the screen layout; injection is done separately in initComponent.
     */
    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_preview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText("封面上传");
        // Submit stays disabled until the first cover upload succeeds, because showCoverImage is
        // what enables it again.
        btnSubmit.setEnabled(false);
    }

    @OnClick({R.id.iv_cover_mobile, R.id.iv_cover_pc, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover_mobile:
                pickCover(1);
                break;
            case R.id.iv_cover_pc:
                pickCover(0);
                break;
            case R.id.btn_submit:
                // presenter.submit still checks that both covers are present, because one
                // successful upload is enough to enable the button.
                if (btnSubmit.isEnabled())
                    presenter.submit();
                break;
        }
    }

    private void pickCover(final int type) {
        final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Type 1 (mobile) passes the pair {520, 520} to the picker, and type 0 (PC) passes {520,
        // 292.5}.
        PhotoPickerFragment fragment = PhotoPickerFragment.newInstance(type == 1 ? new float[]{520.0F, 520.0F} : new float[]{520.0F, 292.5F});
        // The listener captures type so that the upload knows which cover slot the picked file
        // belongs to.
        fragment.setListener(new PhotoPickerFragment.PhotoPickerListener() {
            @Override
            public void onPhotoSelected(String path) {
                try {
                    // The picker is popped off the back stack before uploading so the preview
                    // shows again; any exception from either step is only logged.
                    fragmentManager.popBackStack();
                    presenter.uploadCover(path, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                try {
                    fragmentManager.popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Adding the fragment over android.R.id.content with a back-stack entry is what lets
        // popBackStack and the back key remove it. commitAllowingStateLoss lets the commit go
        // ahead even after the activity state was saved.
        fragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void showCoverImage(int type, String path, long delay) {
        // Closes open dialogs and enables submit before updating the cover that matches type.
        MessageUtils.dismissDialogs();
        setSubmitEnabled(true);
        switch (type) {
            case 0:
                // These view fields become null when the ButterKnife binding is unbound, so a late
                // upload callback then does nothing here.
                if (ivCoverPc != null) {
                    ImageCacheUtil.loadImage(ivCoverPc, path);
                    tvPcTip.setVisibility(View.GONE);
                    tvStatusPc.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (ivCoverMobile != null) {
                    ImageCacheUtil.loadImage(ivCoverMobile, path);
                    tvMobileTip.setVisibility(View.GONE);
                    tvStatusMobile.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUploadSuccess(SaveCoverInfo saveCoverInfo) {
        MessageUtils.dismissProgressDialog();
        Intent data = new Intent();
        data.putExtra("cover_info", saveCoverInfo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    @Override
    public void setSubmitEnabled(boolean enabled) {
        // The button is null after unbind, so calls that arrive after the screen is torn down are
        // ignored.
        if (btnSubmit != null) {
            btnSubmit.setEnabled(enabled);
        }
    }
}
