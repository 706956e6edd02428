/*
 * Holds one snapshot of live audio/video push statistics in public mutable fields with no checks,
 * and renders part of it as a single log line.
 */
package com.selterel.streamproxy.data;

public class StreamAVOptions {
    public long audioFps;  //音频帧率
    public long videoFps;  //视频帧率
    public long videoBitrate; //视频 kb/S
    public long avBytesPs;  //音视频 kb/S
    public int bitrateDropTimes; //码率下降 次数
    public boolean isWeakNetwork; //是否为弱网
    public int netWeakTimes; //网络波动 次数
    public String stateMsg;
    public int stallTimes;
    public boolean isObs;
    public boolean faceNotFound; //舞台效果未识别到人脸

    /**
     * videoBitrate, isWeakNetwork and stallTimes are not included in this text.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Fields are joined by "---" in a fixed order, e.g. audioFps 44, videoFps 25 gives
        // "StreamAVOptions---audioFps:44---videoFps:25---..."; a null stateMsg prints as "null".
        stringBuilder.append("StreamAVOptions")
                .append("---").append("audioFps:").append(audioFps)
                .append("---").append("videoFps:").append(videoFps)
                .append("---").append("avBytesPs:").append(avBytesPs)
                .append("---").append("bitrateDropTimes:").append(bitrateDropTimes)
                .append("---").append("netWeakTimes:").append(netWeakTimes)
                .append("---").append("isObs:").append(isObs)
                .append("---").append("stateMsg:").append(stateMsg);
        return stringBuilder.toString();
    }
}
