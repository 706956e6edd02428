/*
 * Crop screen that reads a target width, a target height and a source file path from its launching
 * Intent. It loads the image, scaled against the display size, into a ClipImageLayout, and lets
 * the user rotate, confirm or cancel. On confirm the clipped bitmap is written as a PNG into the
 * cache directory, and its absolute path is returned under the path extra. The presenter field is
 * filled during initComponent.
 */
package com.selterel.tga.clean.coverupload.picpicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.view.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

/**
 * Crop screen started by ImagePicker. It returns the saved file path under extra "path" with
 * RESULT_OK, or RESULT_CANCELED when cancelled.
 */
public class PicCropActivity extends MvpActivity<ActivityInjectorComponent, PicCropPresenter> implements PicCropView {
    @BindView(R.id.crop_layout)
    ClipImageLayout clipImageLayout;

    /**
     * Both are 0 when the extra is absent, and the aspect ratio is only applied when both are
     * non-zero.
     */
    private float cropWidth;
    private float cropHeight;

    /**
     * Decoded with the display's width and height as target bounds rather than at its stored size.
     */
    private Bitmap sourceBitmap;
    private String sourcePath;
    @Inject
    PicCropPresenter presenter;

    @Override
    public PicCropPresenter createPresenter() {
        // Returns null until initComponent has filled the presenter field.
        return getPresenter();
    }

    public PicCropPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        // Builds the activity's component and fills the @Inject presenter field; createPresenter
        // reads that field, so injection has to come first.
        ActivityInjectorComponent component = createComponent();
        component.inject(this);
    }

    @Override
    protected void initInjector() {
        // The layout must contain crop_layout, confirm, cancel and rotate_btn, because the
        // generated view binding requires each of these ids.
        setContentView(R.layout.activity_pic_crop);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentExtras();
        // For example, crop_width 16 and crop_height 9 lock the selection to 16:9; if either is 0
        // the layout keeps its own default ratio.
        if (0 != cropWidth && 0 != cropHeight) {
            clipImageLayout.setAspectRatio(cropWidth, cropHeight);
        }

        sourceBitmap = loadSourceBitmap(sourcePath);
        clipImageLayout.setImageBitmap(sourceBitmap);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        cropHeight = intent.getFloatExtra("crop_height", 0);
        cropWidth = intent.getFloatExtra("crop_width", 0);
        // sourcePath is either the camera temp file or the gallery path resolved by ImagePicker.
        sourcePath = intent.getStringExtra("bitmap");
    }

    @OnClick({R.id.confirm, R.id.cancel, R.id.rotate_btn})
    public void onClick(View view) {
        // One handler serves all three buttons and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.confirm:
                saveCroppedImage();
                break;

            case R.id.cancel:
                // ImagePicker ignores RESULT_CANCELED for the crop request.
                setResult(RESULT_CANCELED);
                this.finish();
                break;

            case R.id.rotate_btn:
                clipImageLayout.rotateImage();
                break;
        }
    }

    /**
     * 从本地获取到解缩放过的Bitmap
     */
    private Bitmap loadSourceBitmap(String sourcePath) {
        // The current display's pixel width and height are used as the decode bounds.
        Display display = getWindowManager().getDefaultDisplay();
        return BitmapUtils2.decodeSampledFile(sourcePath
                , display.getWidth()
                , display.getHeight());

    }

    /**
     * 将裁剪过的图片保存到本地存储
     */
    private void saveCroppedImage() {
        Intent intent = new Intent();
        Bitmap croppedBitmap = clipImageLayout.getClippedBitmap();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output; the whole image is
        // encoded into memory first and then written out in one call.
        croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // The name is the current time in milliseconds plus .png, for example 1500000000000.png,
        // so crops made in different milliseconds get distinct files.
        File file = StorageUtils.getCacheFile(this, new Date().getTime() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a write that threw.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // ImagePicker reads this extra and passes it to its PickCallback.
        intent.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
