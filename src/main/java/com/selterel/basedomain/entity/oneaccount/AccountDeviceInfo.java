/*
 * Bundles the device identifiers sent to account endpoints. The constructor takes all six as
 * Strings in the order uuid, odin, androidId, mac, imei, type, so swapping two arguments still
 * compiles.
 */
package com.selterel.basedomain.entity.oneaccount;

import java.io.Serializable;

/**
 * 账号接口需要的设备信息：uuid 设备唯一标识，odin 设备型号，androidId，mac 无线网卡地址，imei，type 平台（"Android"）
 */
public class AccountDeviceInfo implements Serializable {
    private String uuid;
    private String odin;
    private String androidId;
    private String mac;
    private String imei;
    private String type;

    public AccountDeviceInfo(String uuid, String odin, String androidId, String mac, String imei, String type) {
        this.uuid = uuid;
        this.odin = odin;
        this.androidId = androidId;
        this.mac = mac;
        this.imei = imei;
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * This is the only identifier that can change after construction, and the other five stay as
     * the constructor set them.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOdin() {
        return odin;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMac() {
        return mac;
    }

    public String getImei() {
        return imei;
    }

    public String getType() {
        return type;
    }
}
