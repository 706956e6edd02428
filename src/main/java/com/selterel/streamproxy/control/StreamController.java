package com.selterel.streamproxy.control;

import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.widget.LzStreamView;

/**
 * Control surface for one capture and streaming session. isPrepared, isCapturing and isReady
 * report preview, preview or live, and live transcoding respectively. In BaseStreamController,
 * startLive, stopLive, resetFlags and checkSource always return true and setFaceEffect always
 * returns false. release ends the session; the base class drops the listener and clears the state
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
    int[] getTextureIds();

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
     * 数据源状态验证
     */
    boolean checkSource(StreamSource source);

    /**
     * 开播时设置音频
     */
    boolean setAudioEnabled(boolean audioEnabled);

    /**
     * 切换视频源
     */
    boolean setPreviewView(boolean enabled, LzStreamView streamView);

    /**
     * 视频源切换回调
     */
    void onSourceChanged();

    /**
     * 开启美颜
     */
    boolean setBeautyEnabled(boolean enabled);

    /**
     * 打开预览
     */
    boolean setPreviewEnabled(boolean enabled);

    /**
     * 开始转码
     */
    boolean startLive();

    /**
     * 本地录制
     */
    boolean setLocalRecord(boolean localRecord);

    /**
     * 停止转码
     */
    boolean stopLive();

    /**
     * 重置初始化变量
     */
    boolean resetFlags();

    /**
     * 用于预览
     */
    boolean isPrepared();

    /**
     * 预览或转码都算
     */
    boolean isCapturing();

    /**
     * 转码中
     */
    boolean isReady();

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
