/*
 * Wraps a BeautyFaceList_260 as a chain stage that applies face-region effects (eye lightening,
 * tooth whitening, pouch and wrinkle removal, makeup blends and lip LUTs) to video frames. A
 * static initializer preloads a fixed set of mask and texture images into the VideoMemoryManager
 * cache, guarded by a shared flag. apply() creates and initializes the delegate. Until then, and
 * after clear(), the setters that forward to it do nothing and render() returns the input frame
 * unchanged. Callers pass per-frame face landmarks through setFaceStatus before render, which
 * filters them and calls the delegate only when at least one face passes validation.
 */
package com.tencent.aekit.api.standard.filter;

import android.graphics.PointF;

import com.tencent.aekit.openrender.internal.AEChainI;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.ttpic.openapi.cache.VideoMemoryManager;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;
import com.tencent.ttpic.openapi.filter.BeautyFaceList_260;
import com.tencent.ttpic.openapi.filter.FaceFeatureParam;
import com.tencent.ttpic.util.AlgoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 人脸美化
 */
public class AEFaceBeauty extends AEChainI {

    /**
     * Created by apply() and released by clear(). While null, render and the forwarding setters
     * skip the delegate.
     */
    private BeautyFaceList_260 mBeautyFaceList = null;
    /**
     * Set by setFaceStatus. render iterates it without a null check, so it must be set before
     * rendering once apply() has run.
     */
    private List<List<PointF>> mAllFacePoints = null;
    private List<float[]> mFacesAngles = null;
    private double mFaceScale = 1.0f;
    private float mPhoneRotate = 0.0f;
    private int mVideoWidth = 720;
    private int mVideoHeight = 1280;
    private boolean isVeryLowDevice = false;
    private boolean isApplied = false;

    /**
     * Static, so the asset preload in initialize() runs at most once for all instances.
     */
    private static boolean isInited = false;

    static {
        // Runs when the class is first initialized, before any instance exists.
        initialize();
    }

    /**
     * 检测输入的美颜类型是否合法
     *
     * @param type 美颜类型
     * @return boolean 是否合法
     */
    private boolean isValidType(BeautyRealConfig.TYPE type) {
        // Only these five types are accepted. Any other TYPE leaves valid false, so
        // setFaceBeautyLevel ignores it. A null type throws NullPointerException from the switch.
        boolean valid = false;
        switch (type) {
            case EYE_LIGHTEN:
            case TOOTH_WHITEN:
            case REMOVE_POUNCH:
            case REMOVE_WRINKLES:
            case REMOVE_WRINKLES2:
                valid = true;
                break;
        }
        return valid;
    }

    /**
     * 执行美颜前准备
     */
    public void apply() {
        // A second call keeps the existing delegate and its settings. After clear(), a fresh
        // delegate is built, so levels and other settings must be set again.
        if (!isApplied) {
            mBeautyFaceList = new BeautyFaceList_260();
            mBeautyFaceList.initial();
            isApplied = true;
        }
    }

    /**
     * 判断当前filter是否已经准备好了
     *
     * @return boolean true 表示已经准备就绪
     */
    public boolean isValid() {
        return isApplied;
    }

    /**
     * 执行美颜render
     *
     * @param input 输入video帧数据
     * @return Frame video的帧数据对象
     */
    @Override
    public Frame render(Frame input) {
        if (mBeautyFaceList != null && isApplied) {
            // Builds a filtered copy so faces whose landmarks fail AlgoUtils.isFacePointsValid are
            // dropped without modifying the caller's list.
            List<List<PointF>> allFacePoints = new ArrayList<>();
            for (List<PointF> list : mAllFacePoints) {
                if (AlgoUtils.isFacePointsValid(list)) {
                    allFacePoints.add(list);
                }
            }
            // With no valid faces the delegate is skipped and the same input frame is returned.
            if (!allFacePoints.isEmpty()) {
                input = mBeautyFaceList.render(input, allFacePoints, isVeryLowDevice);
            }
        }
        return input;
    }

    /**
     * 设置美颜参数
     *
     * @param type  美颜类型
     * @param level 美颜参数 0~100
     */
    public void setFaceBeautyLevel(BeautyRealConfig.TYPE type, int level) {
        // The level is expected in 0–100 and is divided to form an alpha, for example 50 gives
        // 0.5. No clamping is done here.
        if (isValidType(type)) {
            switch (type) {
                case EYE_LIGHTEN:
                    if (mBeautyFaceList != null) {
                        mBeautyFaceList.setEyeLightenAlpha(level / 100f);
                    }
                    break;
                case TOOTH_WHITEN:
                    if (mBeautyFaceList != null) {
                        // Tooth whitening divides by 80, so level 80 already gives 1.0 and level
                        // 100 gives 1.25.
                        mBeautyFaceList.setToothWhitenAlpha(level / 80f);
                    }
                    break;
                case REMOVE_POUNCH:
                    if (mBeautyFaceList != null) {
                        mBeautyFaceList.setRemovePounchAlpha(level / 100f);
                    }
                    break;
                case REMOVE_WRINKLES:
                    if (mBeautyFaceList != null) {
                        mBeautyFaceList.setRemoveWrinklesAlpha(level / 100f);
                    }
                    break;
                case REMOVE_WRINKLES2:
                    if (mBeautyFaceList != null) {
                        mBeautyFaceList.setRemoveWrinklesAlpha2(level / 100f);
                    }
                    break;
            }
        }
    }

    /**
     * 设置视频美颜参数
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     * @param avgRatio    脸部大小比例
     */
    public void setVideoSize(int videoWidth, int videoHeight, double avgRatio) {
        // The fields are stored even without a delegate, but they are forwarded only if one exists
        // now, so call this after apply() for the delegate to receive the size.
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mFaceScale = avgRatio;
        if (mBeautyFaceList != null) {
            mBeautyFaceList.updateVideoSize(mVideoWidth, mVideoHeight, mFaceScale);
        }
    }

    /**
     * 设置帧数据的人脸特征点信息
     *
     * @param faceActions 脸部信息
     */
    public void setFaceStatus(List<List<PointF>> faceActions, List<float[]> faceAnglesList, double avgRatio, float angle) {
        // Stores the given list references rather than copies. The next render reads
        // mAllFacePoints as it is then.
        mAllFacePoints = faceActions;
        mFacesAngles = faceAnglesList;
        mFaceScale = avgRatio;
        mPhoneRotate = angle;
    }

    public void setVeryLowDevice(boolean veryLowDevice) {
        // Passed to the delegate's render on every frame.
        isVeryLowDevice = veryLowDevice;
    }

    public void setRenderMode(int renderMode) {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.setRenderMode(renderMode);
        }
    }

    public void setNormalAlphaFactor(float alphaFactor) {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.setNormalAlphaFactor(alphaFactor);
        }
    }

    /**
     * 设置美妆信息
     *
     * @param faceFeatureParam 美妆参数
     */
    public void setFaceFeatureParam(FaceFeatureParam faceFeatureParam) {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.setFaceFeatureParam(faceFeatureParam);
        }
    }

    public void updateFilterBlendImage(String imagePath, int idx) {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.updateFilterBlendImage(imagePath, idx);
        }
    }

    public void setLipsLutAlpha(int percent) {
        // The percent is forwarded as an integer, unlike setFaceBeautyLevel, which converts to a
        // fraction here.
        if (mBeautyFaceList != null) {
            mBeautyFaceList.setLipsLutAlpha(percent);
        }
    }

    public void setLipsLut(String path) {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.setLipsLut(path);
        }
    }

    /**
     * 重置美妆alpha透明度
     */
    public void resetFaceFeatureAlpha() {
        if (mBeautyFaceList != null) {
            // Zeroes the normal, multiply and soft-light makeup alphas together.
            mBeautyFaceList.setFaceFeatureNormalAlpha(0.00f);
            mBeautyFaceList.setFaceFeatureMultiplyAlpha(0.00f);
            mBeautyFaceList.setFaceFeatureSoftlightAlpha(0.00f);
        }
    }

    /**
     * 重置黑眼圈颜色数据
     */
    public void resetEyeBagColors() {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.resetEyeBagColors();
        }
    }

    /**
     * 强制使用平均颜色的黑眼圈
     */
    public void forceAvgEyeBag() {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.forceAvgEyeBag();
        }
    }

    /**
     * 清理数据，需要显式调用
     */
    public void clear() {
        if (mBeautyFaceList != null) {
            mBeautyFaceList.clear();
            mBeautyFaceList = null;
        }
        // Cleared even when no delegate existed, so a later apply() rebuilds one. The static asset
        // cache is left loaded.
        isApplied = false;
    }

    private static void initialize() {
        if (!isInited) {
            // A set removes duplicate names. The list built from it follows the set's iteration
            // order, not insertion order.
            Set<String> assets = new HashSet<>();
            assets.add("facemask.jpg");
            assets.add("eyemask.jpg");
            assets.add("eyedarken.jpg");
            assets.add("teeth.png");
            assets.add("wrinkles2.jpg");
            assets.add("lipsMask.png");
            assets.add("beauty_common_merge.png");
            List<String> list = new ArrayList<>(assets);
            VideoMemoryManager.getInstance().loadBeautyFaceCacheBitmap(list);
            isInited = true;
        }
    }
}
