/*
 * Bridges a React Native image component onto a Fresco SimpleDraweeView. Each prop setter only
 * stores its value in a per-view ReactImageData kept in the view's tag. onAfterUpdateTransaction,
 * which runs after a batch of prop updates, reads that data to rebuild the drawee hierarchy (fade,
 * center-crop, placeholder, rounding, border) and then starts the load through ActionUtil.
 * createViewInstance must run first, because it is the only place the hierarchy builder is
 * created; data made lazily by getData has no builder.
 */
package cn.calvavel.sdk.react.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import cn.calvavel.sdk.react.R;
import cn.calvavel.sdk.react.util.ActionUtil;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;
import com.selterel.utils.span.StringUtil;

import javax.inject.Inject;

public class ReactImageView extends SimpleViewManager<SimpleDraweeView> {
    /**
     * JS refers to this component by this name, as returned from getName.
     */
    private static final String MODULE_NAME = "RCTFrescoImage";

    /**
     * 不能删除@Inject
     */
    @Inject
    public ReactImageView() {
        // The generated ReactImageView_Factory calls this constructor and then runs members
        // injection on the new instance.
        super();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Per-view prop state, stored in the view's tag under R.id.react_img_md; since it outlives a
     * single update, any prop not sent in a later update keeps its last value.
     */
    private static class ReactImageData {
        /**
         * Fresco fade-in time in milliseconds; it stays 300 unless JS sends fadeDuration.
         */
        int fadeDuration = 300;
        int blurRadius;

        /**
         * The same resource is used both as the placeholder and as the failure image.
         */
        int PLACE_HOLDER_IMG = R.mipmap.no_pic_vertical;
        String borderColor;
        /**
         * In dp; zero means no border width or color is applied at all.
         */
        int roundBorderWidth = 0;
        boolean roundType = false;
        /**
         * Already in pixels, because setCornerRadius converts before storing.
         */
        float cornerRadius = 0;
        String url;
        /**
         * Set only in createViewInstance and reused for every hierarchy rebuild.
         */
        GenericDraweeHierarchyBuilder builder;
        /**
         * In dp; the sign is dropped with Math.abs before conversion to pixels.
         */
        int imgWidth;
        int imgHeight;
        boolean autoPlay;
    }

    /**
     * Lazily creates and tags a ReactImageData, so every later call for the same view returns that
     * same object.
     */
    public ReactImageData getData(SimpleDraweeView view) {
        ReactImageData mData = (ReactImageData) view.getTag(R.id.react_img_md);
        if (mData == null) {
            mData = new ReactImageData();
            view.setTag(R.id.react_img_md, mData);
        }
        return mData;
    }

    @ReactProp(name = "cornerRadius")
    public void setCornerRadius(SimpleDraweeView view, int cornerRadius) {
        // Converting dp to px here lets onAfterUpdateTransaction pass the value straight to
        // RoundingParams.
        getData(view).cornerRadius = DensityUtil.getInstance().dp2px(cornerRadius);
    }

    @ReactProp(name = "roundType")
    public void setRoundImageType(SimpleDraweeView view, boolean roundType) {
        getData(view).roundType = roundType;
    }

    @ReactProp(name = "borderWidth")
    public void setRoundBorderWidth(SimpleDraweeView view, int roundBorderWidth) {
        getData(view).roundBorderWidth = roundBorderWidth;
    }

    @ReactProp(name = "url")
    public void setUrl(SimpleDraweeView view, String url) {
        getData(view).url = url;
    }

    @ReactProp(name = "fadeDuration")
    public void setFadeDuration(SimpleDraweeView view, int fadeDuration) {
        getData(view).fadeDuration = fadeDuration;
    }

    @ReactProp(name = "borderColor")
    public void setBorderColor(SimpleDraweeView view, String borderColor) {
        getData(view).borderColor = borderColor;
    }

    @ReactProp(name = "blurRadius")
    public void setBlurRadius(SimpleDraweeView view, int blurRadius) {
        getData(view).blurRadius = blurRadius;
    }

    @ReactProp(name = "imgWidth")
    public void setImgWidth(SimpleDraweeView view, String width) {
        LogUtil.log("imgWidth...." + width);
        // The concatenation turns a null prop into the text "null" instead of passing null to
        // toInt.
        getData(view).imgWidth = StringUtil.toInt("" + width);
    }

    @ReactProp(name = "imgHeight")
    public void setImgHeight(SimpleDraweeView view, String height) {
        LogUtil.log("imgHeight...." + height);
        getData(view).imgHeight = StringUtil.toInt("" + height);
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(SimpleDraweeView view, boolean autoPlay) {
        LogUtil.log("setAutoPlay...." + autoPlay);
        getData(view).autoPlay = autoPlay;
    }

    @Override
    protected void onAfterUpdateTransaction(SimpleDraweeView reactImageView) {
        super.onAfterUpdateTransaction(reactImageView);
        final ReactImageData data = getData(reactImageView);
        RoundingParams rp;
        // A circle ignores cornerRadius; otherwise all four corners get the same radius.
        if (data.roundType) {
            rp = RoundingParams.asCircle();
        } else {
            rp = RoundingParams.fromCornersRadii(data.cornerRadius, data.cornerRadius, data.cornerRadius, data.cornerRadius);
        }
        if (data.roundBorderWidth != 0) {
            rp.setBorderWidth(DensityUtil.getInstance().dp2px(data.roundBorderWidth));
            // "-1" acts as a marker meaning no border color, and it also selects the 0 argument
            // for imageloadAction below; Color.parseColor throws IllegalArgumentException on text
            // it cannot parse.
            if (!TextUtils.isEmpty(data.borderColor) && !"-1".equals(data.borderColor)) {
                rp.setBorderColor(Color.parseColor(data.borderColor));
            }
        }
        // The builder's setters change the shared builder, so each rebuild starts from the
        // previous values and overwrites them with the current data.
        reactImageView.setHierarchy(
                data.builder
                        .setFadeDuration(data.fadeDuration)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setPlaceholderImage(data.PLACE_HOLDER_IMG)
                        .setFailureImage(data.PLACE_HOLDER_IMG)
                        .setRoundingParams(rp)//圆角
                        .build());

        LogUtil.log("reactImageView..." + data.imgWidth + "----" + data.imgHeight);

        // Example: imgWidth -100 becomes 100 dp, which is 200 px on a density-2 screen.
        int width = DensityUtil.dip2px(reactImageView.getContext(), Math.abs(data.imgWidth));
        int height = DensityUtil.dip2px(reactImageView.getContext(), Math.abs(data.imgHeight));
        LogUtil.log("reactImageView...px...." + width + "----" + height);

        final ResizeOptions resizeOptions = new ResizeOptions(
                width,
                height);

        // A positive blur radius takes the bitmap path; otherwise the size and url go to
        // imageloadAction.
        if (data.blurRadius > 0) {
            ActionUtil.loadBitmap(resizeOptions.width, resizeOptions.height, data.url, new ActionUtil.ActionResult<Bitmap>() {
                @Override
                public void onActionSuccess(Bitmap data) {
                    data.copy(Bitmap.Config.ARGB_8888, false);
                }

                @Override
                public void onActionFail() {

                }
            });
        } else {
            // Any exception from the load is caught here so it does not escape the update
            // transaction.
            try {
                if ("-1".equals(data.borderColor)) {
                    // borderColor "-1" passes 0 as the fifth argument; any other value, including
                    // null, passes -1.
                    ActionUtil.imageloadAction(reactImageView, resizeOptions.width, resizeOptions.height,
                            data.url, 0, data.autoPlay);
                } else {
                    ActionUtil.imageloadAction(reactImageView, resizeOptions.width, resizeOptions.height,
                            data.url, -1, data.autoPlay);
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected SimpleDraweeView createViewInstance(ThemedReactContext context) {
        // The data is created with its builder and tagged before any prop setter runs, so getData
        // finds it instead of making a builder-less one.
        SimpleDraweeView reactImageView = new SimpleDraweeView(context);
        ReactImageData mData = new ReactImageData();

        mData.builder = new GenericDraweeHierarchyBuilder(context.getResources());
        reactImageView.setTag(R.id.react_img_md, mData);
        return reactImageView;
    }

}
