/*
 * Presenter for the cover preview screen that uploads each picked image and then saves both
 * covers. uploadCover sends a local path to the upload use case and records the returned URL under
 * its cover type in coverPaths. submit reads the PC (0) and mobile (1) URLs from that map, adds
 * the room id from preferences, and passes them to the save use case. Results go back to the
 * attached view, and each callback checks that the view is attached before touching it.
 */
package com.selterel.tga.clean.coverupload.photopreview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.biz.SaveCoverUseCase;
import com.selterel.basedomain.biz.UploadUseCase;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.common.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class PhotoPrevicewPresenter extends BasePresenter2<PhotoPreviewView> {

    private CoverUseCase coverUseCase;
    private SaveCoverUseCase saveCoverUseCase;
    private UploadUseCase uploadCoverUseCase;
    // cover type (0 = PC, 1 = mobile) -> uploaded image url
    private HashMap<Integer, String> coverPaths = new HashMap<>();

    @Inject
    public PhotoPrevicewPresenter(PresenterDependencies base, CoverUseCase coverUseCase, SaveCoverUseCase saveCoverUseCase, UploadUseCase uploadCoverUseCase) {
        super(base, coverUseCase, saveCoverUseCase, uploadCoverUseCase);
        this.coverUseCase = coverUseCase;
        this.saveCoverUseCase = saveCoverUseCase;
        this.uploadCoverUseCase = uploadCoverUseCase;
    }


    public void uploadCover(final String path, final int type) {
        // A null or empty path from the picker is ignored, with no dialog and no upload.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (isViewAttached()) {
            // Posting to the main looper keeps dialog creation on the UI thread, whichever thread
            // calls uploadCover.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MessageUtils.showProgressDialog(getContext(), getContext().getString(R.string.loading), true);
                }
            });
        }

        UploadUseCase.UploadRequest request = new UploadUseCase.UploadRequest(path);
        uploadCoverUseCase.execute(request, new UploadUseCase.UploadCallback() {
            @Override
            public void onUploaded(String url) {
                MessageUtils.dismissProgressDialog();
                // A null URL signals a failed upload; the map is left unchanged, so an earlier URL
                // for this type is kept.
                if (url == null) {
                    MessageUtils.showToastIfNotEmpty("上传失败，请重试");
                } else {
                    // Uploading the same type again replaces its URL, so the map holds at most one
                    // URL per cover type.
                    coverPaths.put(type, url);
                    if (getView() != null && isViewAttached()) {
                        getView().setSubmitEnabled(true);
                        getView().showCoverImage(type, url, 0);
                    }
                }
            }
        });

    }


    public void submit() {
        if (!isViewAttached()) {
            return;
        }

        // Example: with only the PC cover uploaded the map is {0: url}, size 1, so the tip toast
        // is shown and nothing is saved.
        if (coverPaths == null || coverPaths.size() < 2) {
            MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.cover_upload_tips));
            return;
        }

        MessageUtils.showProgressDialog(getContext(), getContext().getString(R.string.str_uploading), true);
        // Both keys are still checked, because size alone does not prove that keys 0 and 1 hold
        // non-empty URLs.
        if (TextUtils.isEmpty(coverPaths.get(0))) {
            MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.cover_upload_tips_pc));
        } else if (TextUtils.isEmpty(coverPaths.get(1))) {
            MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.cover_upload_tips_mobile));
        } else {
            // The room id is null when no value is stored under UserSession.roomId.
            SaveCoverUseCase.Params params = new SaveCoverUseCase.Params(PreferenceStore.getString(getContext(), UserSession.roomId, null),
                    coverPaths.get(0), coverPaths.get(1));
            saveCoverUseCase.execute(params, new SaveCoverUseCase.Callback2() {
                @Override
                public void onSaved(SaveCoverInfo saveCoverInfo) {
                    if (isViewAttached()) {
                        MessageUtils.dismissProgressDialog();
                        getView().showUploadSuccess(saveCoverInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewAttached()) {
                        MessageUtils.dismissProgressDialog();
                        MessageUtils.showToastIfNotEmpty("无效的图片，请重新选择");
                    }
                }
            });
        }
    }

}
