package com.selterel.tga.clean.capture.service;

import com.selterel.tga.clean.capture.CaptureView;

/**
 * Controls one capture session, from configuration through start, pause, stop and release.
 */
public interface CaptureController {
    // 开始采集
    void start();
    // 设置采集尺寸
    void setScale(float w, float h);
    // 设置采集直播配置
    void setConfig(CaptureView config);
    // 设置直播标题
    void setTitle(String title);
    // 设置控制和直播心跳开关
    void setVisible(boolean visible);
    // 检测权限
    boolean checkPermission(String permission, String title, String content);
    // 暂停
    void pause();
    // 下播
    void stop();
    // 释放
    void release();
    void reset();
}
