/*
 * Extends the player-monitoring record with device and network context and renders the whole
 * record as one '||'-separated line in toString(). The device fields come first and the room,
 * stream and timing fields from PlayerMonitorInfo follow. The order of appends in toString() is
 * therefore the column layout of that line, and reordering it shifts every later column.
 */
package com.selterel.basedomain.entity.clean.logger;

public class LivePlayerLog extends PlayerMonitorInfo {
    /**
     * osVersion, netType and version have setters but no getters, so they leave the object only
     * through toString().
     */
    private String os;
    private String osVersion;
    private String deviceId;
    private int netType;
    private String ip;
    private String version;
    private String userId;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String v) {
        this.ip = v;
    }

    /**
     * Writes twenty-two columns. A null string prints as the text "null", because
     * StringBuilder.append does that, unlike LoggerReq, which substitutes -1. The parent's
     * leaveTime and url are not written.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(os).append("||")
                .append(osVersion).append("||")
                .append(deviceId).append("||")
                .append(netType).append("||")
                .append(ip).append("||")
                .append(version).append("||")
                .append(playerVersion).append("||")
                .append(userId).append("||")
                .append(roomId).append("||")
                .append(streamType).append("||")
                .append(streamId).append("||")
                .append(streamSourceType).append("||")
                .append(streamResolution).append("||")
                .append(streamDecode).append("||")
                .append(streamIp).append("||")
                .append(joinTime).append("||")
                .append(getStreamUrlTime).append("||")
                .append(getContentTime).append("||")
                .append(firstLoadingTime).append("||")
                .append(loadingTimes).append("||")
                .append(totalLoadingTime).append("||")
                .append(timeStamp);
        return stringBuilder.toString();
    }
}
