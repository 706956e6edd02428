package com.selterel.tga.clean.capture.service;

import com.selterel.tga.clean.capture.CaptureView;

/**
 * Controls one capture session, from configuration through capture start, stop and release.
 */
public interface CaptureController {
    // Clears the view and stops the service
    void shutdown();
    // 设置采集尺寸
    void setScale(float w, float h);
    // 设置采集直播配置
    void setConfig(CaptureView config);
    // Stops the face-to-face invite
    void stopInvite(String channelName);
    // Turns privacy mode on or off
    void setPrivacyMode(boolean on);
    // 检测权限
    boolean checkPermission(String permission, String title, String content);
    // Begins capture or streaming
    void startCapture();
    // 下播
    void stop();
    // 释放
    void release();
    void reset();
}
