package com.selterel.basedomain.entity;

import com.selterel.tga.db.ScreenCaptureInfo;

/**
 * 录屏直播的推流信息：upStreamUrl 推流地址，liveStreamType 推流线路供应商，status / message 服务器结果
 */
public class CaptureLiveInfo extends ScreenCaptureInfo {
}
