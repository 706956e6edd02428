package com.selterel.streamproxy.control;

import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.widget.LzStreamView;

/**
 * Control surface for one capture and streaming session. isPreviewViewEnabled reports the last
 * setPreviewView flag and isPushing whether pushing has begun. In BaseStreamController,
 * startPreview, stopPreview, stopStreaming and startStreaming always return true and setFaceEffect always
 * returns false. release ends the session; the base class drops the stats object and clears the state
 * flags there.
 */
public interface StreamController {

    /**
     * 设置帧率渲染回调
     *
     * @param renderer 回调接口
     */
    void setFrameRenderer(FrameRenderer renderer);

    /**
     * @return 纹理id
     */
    int[] getVideoSize();

    /**
     * 关联到到指定数据源
     */
    void attachSource(StreamSource source, StreamAVOptions listener);


    /**
     * 应用摄像头滤镜
     *
     * @param type 滤镜枚举
     */
    boolean setCameraFilter(CameraFilter type);

    /**
     * 应用美颜参数
     *
     * @param type         美颜类型
     * @param beauty       磨皮程度
     * @param skinColoring 美白程度
     * @param reddiness    红润程度
     */
    boolean applyCameraFilter(CameraFilter type, int beauty, int skinColoring, int reddiness, int sharpen);

    /**
     * 设置实时脸部贴图效果
     *
     * @param effectType 贴图类型
     */
    boolean setFaceEffect(FaceEffectType effectType, int stickerFps, String stickerPath);

    /**
     * 设置混流配置
     */
    boolean setStagesConfig(StagesConfig config);

    /**
     * 开始推流
     */
    boolean startStreaming(StreamSource source);

    /**
     * 显示或去掉遮盖画面
     */
    boolean setPictureMask(boolean masked);

    /**
     * 切换视频源
     */
    boolean setPreviewView(boolean enabled, LzStreamView streamView);

    /**
     * 视频源切换回调
     */
    void onSourceChanged();

    /**
     * 静音
     */
    boolean setMute(boolean muted);

    /**
     * 镜像
     */
    boolean setMirror(boolean mirror);

    /**
     * 开始预览
     */
    boolean startPreview();

    /**
     * 闪光灯
     */
    boolean setFlashlight(boolean on);

    /**
     * 停止预览
     */
    boolean stopPreview();

    /**
     * 停止推流
     */
    boolean stopStreaming();

    /**
     * 最近一次setPreviewView的开关
     */
    boolean isPreviewViewEnabled();

    /**
     * 切换摄像头
     */
    boolean switchCamera();

    /**
     * 推流中
     */
    boolean isPushing();

    /**
     * 恢复
     */
    void resume();

    /**
     * 暂停
     */
    void pause();

    /**
     * 释放资源
     */
    void release();
}
