/*
 * Manages Fresco drawee views that React Native knows as RCTFrescoImage. Each prop setter only
 * records its value in a per-view ReactImageData object stored in the view's tag under
 * react_img_md. Nothing reaches the view until onAfterUpdateTransaction runs after a batch of prop
 * updates. That step rebuilds the drawee hierarchy from the collected values and converts the dp
 * sizes to pixels. It then sends the url to ActionUtil.loadBitmap when a blur radius is set, and
 * to ActionUtil.imageloadAction otherwise. createViewInstance must seed the data with a hierarchy
 * builder, because the update step reads that builder directly.
 */
package cn.calvavel.sdk.react.views.view;

import android.graphics.Bitmap;

import cn.calvavel.sdk.react.R;
import cn.calvavel.sdk.react.util.ActionUtil;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.utils.span.LogUtil;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.StringUtil;

import javax.inject.Inject;

public class ReactImageView extends SimpleViewManager<SimpleDraweeView> {

    private static final String MODULE_NAME = "RCTFrescoImage";


    /**
     * Marked for injection: ReactImageView_Factory calls this constructor and then injects
     * members.
     */
    @Inject
    public ReactImageView() {
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    /**
     * Holds the prop state for one view and lives in that view's tag, so the many views served by
     * this single manager never share values. The field initialisers are what a view gets for
     * props that are never sent.
     */
    private static class ReactImageData {
        int fadeDuration = 300;
        /**
         * Drawable resource passed to two of the builder calls in onAfterUpdateTransaction.
         */
        int PLACE_HOLDER_IMG = R.mipmap.no_pic_vertical;
        /**
         * Sizes as parsed from the string props; their signs are dropped before the dp-to-pixel
         * conversion.
         */
        int imgWidth;
        int imgHeight;
        int roundBorderWidth = 0;
        boolean roundType = false;
        String url;
        /**
         * Set only by createViewInstance; a data object that getData creates lazily has no
         * builder.
         */
        GenericDraweeHierarchyBuilder builder;
        float cornerRadius = 0f;
        String borderColor;
        int blurRadius;
        boolean autoPlay;
    }

    /**
     * Looks up the data in the view's tag. If the tag is empty, it stores a fresh default object,
     * so setters never get null.
     */
    public ReactImageData getData(SimpleDraweeView simpleDraweeView) {
        ReactImageData reactImageData = (ReactImageData) simpleDraweeView.getTag(R.id.react_img_md);
        if (reactImageData == null) {
            reactImageData = new ReactImageData();
            simpleDraweeView.setTag(R.id.react_img_md, reactImageData);
        }
        return reactImageData;
    }


    @ReactProp(name = "cornerRadius")
    public void setCornerRadius(SimpleDraweeView view, int radius) {
        ReactImageData reactImageData = getData(view);
        // Stored already in pixels, whereas borderWidth is kept in dp and converted at update
        // time.
        reactImageData.cornerRadius = DensityUtil.getInstance().dpToPx(radius);

    }


    @ReactProp(name = "roundType")
    public void setRoundImageType(SimpleDraweeView view, boolean roundType) {
        ReactImageData reactImageData = getData(view);
        reactImageData.roundType = roundType;
    }

    @ReactProp(name = "borderWidth")
    public void setRoundBorderWidth(SimpleDraweeView view, int width) {
        ReactImageData reactImageData = getData(view);
        reactImageData.roundBorderWidth = width;
    }


    @ReactProp(name = "url")
    public void setUrl(SimpleDraweeView view, String url) {
        ReactImageData reactImageData = getData(view);
        reactImageData.url = url;

    }


    @ReactProp(name = "fadeDuration")
    public void setFadeDuration(SimpleDraweeView view, int duration) {
        ReactImageData reactImageData = getData(view);
        reactImageData.fadeDuration = duration;
    }


    @ReactProp(name = "borderColor")
    public void setBorderColor(SimpleDraweeView view, String borderColor) {
        ReactImageData reactImageData = getData(view);
        reactImageData.borderColor = borderColor;
    }

    @ReactProp(name = "blurRadius")
    public void setBlurRadius(SimpleDraweeView view, int blurRadius) {
        ReactImageData reactImageData = getData(view);
        reactImageData.blurRadius = blurRadius;
    }


    @ReactProp(name = "imgWidth")
    public void setImgWidth(SimpleDraweeView view, String imgWidth) {
        LogUtil.debug("imgWidth...." + imgWidth);
        ReactImageData reactImageData = getData(view);
        // Concatenating with "" turns a null prop into the text "null" before StringUtil.toInt
        // sees it.
        reactImageData.imgWidth = StringUtil.toInt("" + imgWidth);


    }

    @ReactProp(name = "imgHeight")
    public void setImgHeight(SimpleDraweeView view, String imgHeight) {
        LogUtil.debug("imgHeight...." + imgHeight);
        ReactImageData reactImageData = getData(view);
        reactImageData.imgHeight = StringUtil.toInt("" + imgHeight);
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(SimpleDraweeView view, boolean autoPlay) {
        LogUtil.debug("setAutoPlay...." + autoPlay);
        ReactImageData reactImageData = getData(view);
        reactImageData.autoPlay = autoPlay;
    }

    @Override
    protected void onAfterUpdateTransaction(SimpleDraweeView view) {
        super.onAfterUpdateTransaction(view);

        final ReactImageData reactImageData = getData(view);

        RoundingParams roundingParams;
        // roundType picks RoundingParams.e(); otherwise the pixel cornerRadius is given as all
        // four arguments of RoundingParams.b.
        if (reactImageData.roundType) {
            roundingParams = RoundingParams.e();
        } else {
            roundingParams = RoundingParams.b(reactImageData.cornerRadius, reactImageData.cornerRadius, reactImageData.cornerRadius, reactImageData.cornerRadius);
        }

        // A border width of 0 skips both calls. Any other width is converted from dp to pixels and
        // sent along with the color 0xffffffff, which is opaque white in ARGB.
        if (reactImageData.roundBorderWidth != 0) {
            float radius = DensityUtil.getInstance().dpToPx(reactImageData.roundBorderWidth);
            roundingParams.c(radius);
            roundingParams.b(0xffffffff);
        }

        // The hierarchy is rebuilt on every update from this view's own builder, which must have
        // been set by createViewInstance.
        view.setHierarchy(reactImageData.builder
                .a(reactImageData.fadeDuration)
                .c(ScalingUtils.ScaleType.g_3)
                .a(ScalingUtils.ScaleType.g_3)
                .c(reactImageData.PLACE_HOLDER_IMG)
                .b(reactImageData.PLACE_HOLDER_IMG)
                .a(roundingParams)
                .t());

        LogUtil.debug("reactImageView..." + reactImageData.imgWidth + "----" + reactImageData.imgHeight);
        // Math.abs makes a negative size count as its magnitude, so -40 and 40 give the same pixel
        // size; 0 stays 0.
        int imgWidth = DensityUtil.dip2px(view.getContext(), Math.abs(reactImageData.imgWidth));
        int imgHeight = DensityUtil.dip2px(view.getContext(), Math.abs(reactImageData.imgHeight));

        LogUtil.debug("reactImageView...px...." + imgWidth + "----" + imgHeight);

        ResizeOptions resizeOptions = new ResizeOptions(imgWidth, imgHeight);
        // Any positive blurRadius takes the bitmap path. Only its sign matters here, because the
        // radius itself is not passed on.
        if (reactImageData.blurRadius > 0) {
            ActionUtil.loadBitmap(resizeOptions.width, resizeOptions.height, reactImageData.url, new ActionUtil.ActionResult<Bitmap>() {
                @Override
                public void onActionSuccess(Bitmap bitmap) {
                    bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }

                @Override
                public void onActionFail() {

                }
            });
        } else {

            try {
                // Only the exact string "-1" selects 0 as the fifth argument; every other value,
                // null included, selects -1.
                if ("-1".equals(reactImageData.borderColor)) {
                    ActionUtil.imageloadAction(view, resizeOptions.width, resizeOptions.height, reactImageData.url, 0, reactImageData.autoPlay);
                } else {
                    ActionUtil.imageloadAction(view, resizeOptions.width, resizeOptions.height, reactImageData.url, -1, reactImageData.autoPlay);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected SimpleDraweeView createViewInstance(ThemedReactContext reactContext) {
        // Creating the data with its builder here means onAfterUpdateTransaction finds a builder
        // whenever the view came from this method.
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(reactContext);
        ReactImageData reactImageData = new ReactImageData();
        reactImageData.builder = new GenericDraweeHierarchyBuilder(reactContext.getResources());
        simpleDraweeView.setTag(R.id.react_img_md, reactImageData);
        return simpleDraweeView;
    }

}
