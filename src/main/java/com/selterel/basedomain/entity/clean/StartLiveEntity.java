/*
 * Start-live parameters held as public fields with no accessors; callers assign them directly.
 * Unset numbers stay 0 and strings stay null, so longitude and latitude of 0.0 cannot be told
 * apart from no location.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 开播参数（liveapp/startlive）：title 直播标题，liveStreamType 推流线路，longitude / latitude / address 位置，
 * phoneInfo 设备型号，pushTypeId 游戏 id，liveSourceType 直播来源，watchDirections 观看方向，
 * bitrate 码率，fh / fw 画面高宽
 */
public class StartLiveEntity implements Serializable {
    public String title;
    public String liveStreamType;
    public double longitude;
    public double latitude;
    public String address;
    public String phoneInfo;
    public int pushTypeId;
    public int liveSourceType;
    public String watchDirections;
    public int bitrate;
    public int fh;
    public int fw;
}
