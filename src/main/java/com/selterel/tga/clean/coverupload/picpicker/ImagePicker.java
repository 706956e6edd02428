/*
 * Runs a two-step image selection for a host Activity. The first step is either a camera capture
 * (request code 1) or a gallery pick (request code 3), and the second is a crop in PicCropActivity
 * (request code 2). The host must forward its onActivityResult calls here. Camera results reuse
 * the photoFile set by takePhoto, and gallery results pass on the resolved file path. A successful
 * crop hands the saved file path to the PickCallback. Crop width and height are passed through
 * unchanged as the crop screen's aspect ratio, where 0 means no fixed ratio.
 */
package com.selterel.tga.clean.coverupload.picpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.selterel.sputils.util.StorageUtils;
import com.selterel.sputils.util.UriPathUtils;
import com.selterel.tga.R;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.Utils;

import java.io.File;

/**
 * 选择图片的helper对象，使用方法见{@link ImagePicker#onActivityResult(int, int, Intent)},
 * {@link ImagePicker#setCallback(PickCallback)},
 * {@link ImagePicker#setCropWidth(float)},
 * {@link ImagePicker#setCropHeight(float)},
 */
public class ImagePicker {
    private Activity activity;
    private PickCallback callback;
    /**
     * Temp file the camera writes into; it must survive on this instance from takePhoto until the
     * request-code-1 result arrives.
     */
    private File photoFile;
    /**
     * Both stay 0 when never set, and PicCropActivity then leaves its aspect ratio alone.
     */
    private float cropWidth;
    private float cropHeight;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCropWidth(float cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(float cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture; then no temp
        // file is created and a toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            photoFile = StorageUtils.createTempImageFile(activity);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(activity, "cn.calvavel.pluLive.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            activity.startActivityForResult(intent, 1);
        } else {
            Toast.makeText(activity, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    public void cropPhoto() {
        // Reads photoFile, so it relies on takePhoto having set it first.
        startCropActivity(cropWidth, cropHeight, photoFile.getAbsolutePath());
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Returns early with a toast when no app can handle the pick intent, instead of starting
        // an activity that cannot be resolved.
        if(!Utils.isIntentAvailable(activity, intent)) {
            ToastUtil.showToast("未找到可用的图片...");
            return;
        }

        activity.startActivityForResult(intent, 3);
    }

    private void startCropActivity(float wh, float ht, String bitmapPath) {
        // The extra keys crop_width, crop_height and bitmap must match those read in
        // PicCropActivity.readIntentExtras; request code 2 routes the result to the crop branch of
        // onActivityResult.
        Intent intent = new Intent(activity, PicCropActivity.class);
        intent.putExtra("crop_width", wh);
        intent.putExtra("crop_height", ht);
        intent.putExtra("bitmap", bitmapPath);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 处理取图片，请在activity或者fragment的onActivityResult中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful capture goes straight to cropping the captured file.
                if (null != photoFile && photoFile.exists()) {
                    cropPhoto();
                }
            } else {
                // On a cancelled or failed capture the temp file made by takePhoto is deleted so
                // it is not left behind in storage.
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
            }

        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // PicCropActivity stores the absolute path of the saved PNG under the path extra.
                String filePath = data.getStringExtra("path");
                if (null != callback) callback.onPathPicked(filePath);
            }
        } else if (requestCode == 3
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // The gallery returns a content Uri, and it is turned into a file path because
                // PicCropActivity loads its source by path.
                startCropActivity(cropWidth, cropHeight, UriPathUtils.getPath(activity, uri));
            }
        }
    }

    /**
     * Optional; when it is unset, a successful crop result is dropped.
     */
    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the absolute path of the cropped PNG once the crop screen returns RESULT_OK.
     */
    public interface PickCallback {
        void onPathPicked(String bitmapPath);
    }
}
