/*
 * Supplies ImagePicker instances bound to the fragment's activity and crop size.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import android.app.Activity;

import com.selterel.tga.clean.coverupload.picpicker.ImagePicker;

import dagger.Module;
import dagger.Provides;

@Module
public class PhotoPickerModule {

    private Activity activity;

    private float[] cropSize;

    public PhotoPickerModule(Activity activity, float[] cropSize) {
        this.activity = activity;
        this.cropSize = cropSize;
    }

    @Provides
    public ImagePicker providePicker() {
        ImagePicker picker = new ImagePicker(activity);
        // A null size leaves the picker's own crop settings; otherwise index 0 is the width and
        // index 1 the height, so the array needs at least two values.
        if (cropSize != null) {
            picker.setCropWidth(cropSize[0]);
            picker.setCropHeight(cropSize[1]);
        }
        return picker;
    }
}
