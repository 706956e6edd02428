/*
 * Callbacks the presenter uses to update the screen; in showCoverImage, type 0 is the PC cover and
 * 1 is the mobile cover.
 */
package com.selterel.tga.clean.coverupload.photopreview;

import com.selterel.basedomain.entity.clean.SaveCoverInfo;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface PhotoPreviewView extends MvpView {

    void showCoverImage(int type, String path, long delay);

    void showUploadSuccess(SaveCoverInfo saveCoverInfo);

    void setSubmitEnabled(boolean enabled);
}
