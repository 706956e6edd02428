/*
 * Holds the settings and status of one capture session in a single lazily created instance, read
 * and written through getters and setters, plus a public static running flag. getInstance creates
 * the instance with double-checked locking. reset and isPortrait accept a missing instance, but
 * isLiveActive reads it directly, so getInstance must have run first. getStreamKey derives a key
 * from the stored stream URL, and setResolutionLevel folds orientation into the stored level.
 */
package com.selterel.tga.clean.capture;

import android.content.Intent;
import android.text.TextUtils;

import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.tga.clean.capture_web_rtc.capture.RtcScreenBean;

/**
 * Process-wide capture session state. reset clears per-session fields but keeps mode,
 * resolutionLevel, bitrate, projectionResultCode, intent, userId and grade.
 */
public class CaptureState {
    private int grade;

    private int roomId;

    /**
     * Static and separate from the instance. reset sets it back to false only when an instance
     * exists.
     */
    public static boolean running = false;

    /**
     * The default of 2 is one of the three values isLiveActive accepts, so a new instance counts
     * as active until setMode changes it.
     */
    private int mode = 2;

    private StartLiveEntity startLiveEntity;

    private String userId;

    private String streamUrl;

    private int bitrate = 2 * 1000;

    /**
     * Levels up to 3 count as portrait in isPortrait, and levels 4 to 6 as landscape. The default
     * of 3 is the highest portrait level.
     */
    private int resolutionLevel = 3;

    private int statusCode;

    private static CaptureState instance;

    private Intent intent;

    private RtcScreenBean screenBean;

    private int projectionResultCode;

    private boolean cameraOn = false;

    private boolean messageOn = false;

    private boolean privacyOn = false;

    private CaptureState() {
    }

    public static CaptureState getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) synchronized (CaptureState.class) {
            if (instance == null) instance = new CaptureState();
        }
        return instance;
    }

    public static void reset() {
        // Calling reset before getInstance does nothing, not even clearing running. After a reset,
        // streamUrl is empty, so getStreamKey returns an empty key, and roomId and statusCode read
        // -1.
        if (instance != null) {
            running = false;
            instance.startLiveEntity = null;
            instance.screenBean = null;
            instance.roomId = -1;
            instance.statusCode = -1;
            instance.streamUrl = "";
            instance.cameraOn = false;
            instance.messageOn = false;
            instance.privacyOn = false;
        }
    }

    public static boolean isPortrait() {
        // Also true before any instance exists. A landscape setResolutionLevel call with 1 or more
        // stores at least 4, which counts as landscape.
        return instance == null || instance.resolutionLevel <= 3;
    }

    /**
     * Reads instance without a null check, so getInstance must have been called first. True only
     * for modes 1, 2 and 3.
     */
    public static boolean isLiveActive() {
        return instance.mode == 3
                || instance.mode == 2
                || instance.mode == 1;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getProjectionResultCode() {
        return projectionResultCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getMode() {
        return mode;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isMessageOn() {
        return messageOn;
    }

    public boolean isPrivacyOn() {
        return privacyOn;
    }

    /**
     * Returns the text before the first colon of streamUrl, or an empty string when the URL is
     * null, empty or has no colon. For example, "abc:123" gives "abc", and ":xyz" gives an empty
     * key because the first piece is empty.
     */
    public String getStreamKey() {
        String key = "";
        if (TextUtils.isEmpty(streamUrl) || !streamUrl.contains(":")) {
            return key;
        }
        try {
            // split takes a regular expression, but a colon has no special meaning in one, so this
            // splits on each literal colon and keeps only the first piece.
            key = streamUrl.split(":")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public RtcScreenBean getScreenBean() {
        return screenBean;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public int getBitrate() {
        return bitrate;
    }

    public StartLiveEntity getStartLiveEntity() {
        return startLiveEntity;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setProjectionResultCode(int projectionResultCode) {
        this.projectionResultCode = projectionResultCode;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public void setMessageOn(boolean messageOn) {
        this.messageOn = messageOn;
    }

    public void setPrivacyOn(boolean privacyOn) {
        this.privacyOn = privacyOn;
    }

    // Adds 3 when not portrait; the result is capped at 6
    public void setResolutionLevel(boolean portrait, int resolutionLevel) {
        // With no lower bound, values are stored as given up to the cap. For example, landscape 2
        // stores 5, landscape 4 stores 7 capped to 6, portrait 7 stores 6, and portrait 0 stores
        // 0.
        if (!portrait) {
            resolutionLevel += 3;
        }
        this.resolutionLevel = resolutionLevel <= 6 ? resolutionLevel : 6;
    }

    public void setStartLiveEntity(StartLiveEntity startLiveEntity) {
        this.startLiveEntity = startLiveEntity;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setScreenBean(RtcScreenBean screenBean) {
        this.screenBean = screenBean;
    }
}
