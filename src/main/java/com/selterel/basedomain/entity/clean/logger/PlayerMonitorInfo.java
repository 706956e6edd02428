/*
 * Accumulates per-session player metrics, mainly loading time, for subclasses such as
 * LivePlayerLog to report. bufferBegin() and bufferEnd() bracket one loading period and pass its
 * length to setTotalLoadingTime(). That method keeps the first period apart and adds later periods
 * to a count and a running total. setJoinTime() clears the total on entering a room, and release()
 * resets the timings and stream identifiers so the object can be reused.
 */
package com.selterel.basedomain.entity.clean.logger;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.sputils.util.NumberConverter;

public class PlayerMonitorInfo extends RequestParams {
    protected String playerVersion;//播放器版本
    protected String roomId;//房间id
    protected int streamType;//码流类型

    protected String streamId;
    protected String streamIp;
    protected int streamResolution;//码流的分辨率
    protected int streamSourceType;//码流来源类型
    protected int streamDecode = -1;//码流的解码方式
    protected long getContentTime = -1;//获取流内容的时间

    protected long joinTime;//进入房间的时间
    protected long leaveTime;//离开房间的时间
    protected long firstLoadingTime;//首次loading时间
    protected long totalLoadingTime;//总loading时间
    protected long timeStamp;//时间戳

    protected String url;

    protected int loadingTimes;//Loading总次数(第一次不会算到这里)
    /**
     * A value of zero means no loading period is open; bufferBegin() and bufferEnd() rely on it as
     * that flag.
     */
    private long loadingBeginTime = 0;//Loading开始时间

    protected long getStreamUrlTime = 0;

    /**
     * Repeated calls while a period is open keep the first start time, so the measured period
     * covers the whole stall.
     */
    public void bufferBegin() {
        if (loadingBeginTime == 0) {
            loadingBeginTime = System.currentTimeMillis();
        }
    }

    /**
     * An end without a matching begin adds nothing. Otherwise it records the elapsed milliseconds
     * and closes the period; for example, a begin at 1000 ms and an end at 1450 ms pass 450.
     */
    public void bufferEnd() {
        if (loadingBeginTime != 0) {
            setTotalLoadingTime(System.currentTimeMillis() - loadingBeginTime);
            loadingBeginTime = 0;
        }
    }

    /**
     * A zero firstLoadingTime means no first period has been recorded yet, so the first value goes
     * there alone. Periods of 300, 200 and 100 ms give first 300, count 2 and total 300. A first
     * period measured as 0 ms leaves the slot at zero, so the next period is taken as the first.
     */
    public void setTotalLoadingTime(long loadingTime) {
        if (firstLoadingTime == 0) {
            firstLoadingTime = loadingTime;
            return;
        }
        loadingTimes++;//第一次不算进去
        totalLoadingTime += loadingTime;
    }

    /**
     * Clears only totalLoadingTime; firstLoadingTime and loadingTimes keep their values until
     * release().
     */
    public void setJoinTime(long joinTime) {
        totalLoadingTime = 0;
        this.joinTime = joinTime;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Passes cid through NumberConverter.extractBySeparator with "?" as the separator before
     * storing it as the stream id.
     */
    public void setUpStreamId(String cid) {
        setStreamId(NumberConverter.extractBySeparator(cid, "?"));
    }

    public void setStreamIp(String streamIp) {
        this.streamIp = streamIp;
    }

    public void setmStreamType(int mStreamType) {
        this.streamType = mStreamType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = String.valueOf(roomId);
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setStreamSourceType(int streamSourceType) {
        this.streamSourceType = streamSourceType;
    }

    public void setStreamResolution(int streamResolution) {
        this.streamResolution = streamResolution;
    }

    public void setGetStreamUrlTime(long getStreamUrlTime) {
        this.getStreamUrlTime = getStreamUrlTime;
    }

    public void setStreamDecode(int streamDecode) {
        this.streamDecode = streamDecode;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sets the timing fields back to their declared starting values, with streamDecode and
     * getContentTime at -1. It sets roomId, streamIp and streamId to "-1" rather than null.
     * joinTime, url, streamType, streamResolution, streamSourceType, playerVersion and
     * getStreamUrlTime keep their values.
     */
    public void release() {
        leaveTime = 0;
        firstLoadingTime = 0;
        totalLoadingTime = 0;
        loadingTimes = 0;
        timeStamp = 0;
        roomId = "-1";
        streamIp = "-1";
        streamId = "-1";
        getContentTime = -1;
        streamDecode = -1;
        loadingBeginTime = 0;
    }
}
