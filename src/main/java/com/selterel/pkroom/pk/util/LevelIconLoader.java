/*
 * Resolves level icons in two ways: a static table maps a level number to a drawable resource, and
 * loadLevelImage shows a level image from a URL in a SimpleDraweeView through a freshly built
 * Fresco controller.
 */
package com.selterel.pkroom.pk.util;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selterel.pkroom.R;

public class LevelIconLoader {
    /**
     * Created eagerly when the class loads, and the field initializers call
     * Fresco.getImagePipeline, so Fresco must be initialized before this class is first used.
     */
    private static LevelIconLoader instance = new LevelIconLoader();
    // 级别对应的名称
    private String[] titles = new String[]{"", "剑士", "骑士", "领主", "侯伯", "君主", "王者", "帝皇"};
    // 级别ICON
    @DrawableRes
    private int[] levelIcons = new int[]{
            0,
            R.mipmap.icon_jianshi_135,
            R.mipmap.icon_qishi_135,
            R.mipmap.icon_lingzhu_135,
            R.mipmap.icon_houbo_135,
            R.mipmap.icon_junzhu_135,
            R.mipmap.icon_wangzhe_135,
            R.mipmap.icon_dihuang_135
    };
    private ImagePipeline imageController = Fresco.getImagePipeline();

    public static LevelIconLoader getInstance() {
        return instance;
    }

    public void loadLevelImage(SimpleDraweeView ivLevelView, String new_url) {
        // A null or empty URL leaves the view unchanged.
        if (TextUtils.isEmpty(new_url)) return;
        Uri uri = Uri.parse(new_url);

        // Asks the decoder for the preview frame of an animated image.
        ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder().setDecodePreviewFrame(true).build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(decodeOptions).build();

        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
        // The new controller takes the view's own hierarchy before it is attached, so placeholders
        // and scaling set on the view still apply.
        draweeController.setHierarchy(ivLevelView.getHierarchy());
        ivLevelView.setController(draweeController);
    }

    @DrawableRes
    public int getLevelIcon(int levelValue){
        int resId = 0;
        // Levels 1 to 7 map to icons; 0, negative values and anything past the table, such as 8,
        // return 0.
        if (levelIcons != null && levelValue > 0 && levelValue < levelIcons.length) {
            resId = levelIcons[levelValue];
        }
        return resId;
    }
}
