/*
 * Stand-in for the Tencent location SDK (not served): how often updates are wanted and how much
 * detail (the level decides whether the place names are looked up).
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    /** coordinates only */
    public static final int REQUEST_LEVEL_GEO = 0;
    /** coordinates and the administrative area (province, city, district) */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    private long interval = 5000;
    private int requestLevel = REQUEST_LEVEL_GEO;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.requestLevel = level;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    @Override
    public String toString() {
        return "TencentLocationRequest{interval=" + interval + "ms, level=" + requestLevel + "}";
    }
}
