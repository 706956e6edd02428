/*
 * Mutable per-stream state for a live push: URL, room and play ids, and counters for bitrate drops
 * and reconnects.
 */
package com.selterel.tga.db;

public class LiveStreamData {
    
    public String livingUrl;
    public int mRoomId = 0;
    public int mPlayId;
    public String superId;
    public int bitrateFallTimes;
    
    public int reconnectCount = 0; //第几次重连
    public int endLiveCount = 0;// 推流没断直播关闭次数
    public int loadBytesPs;// 网速
    public int reconnectType;// 重连方式
    
}
