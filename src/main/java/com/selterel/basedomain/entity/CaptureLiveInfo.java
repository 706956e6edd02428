package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 录屏直播的推流信息：upStreamUrl 推流地址，liveStreamType 推流线路供应商，status / message 服务器结果
 */
public class CaptureLiveInfo implements Serializable {
    public String uid;
    public int roomId;
    public String upStreamUrl;
    public String liveUrl;
    public String avatar;
    public String message;
    public int liveStreamType;
    public int status;
}
