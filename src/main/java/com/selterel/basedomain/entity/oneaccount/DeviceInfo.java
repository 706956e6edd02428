/*
 * Read-only binding result. Check isSuccess before relying on key, which holds the device id.
 */
package com.selterel.basedomain.entity.oneaccount;

/**
 * 绑定设备（sslserver/device/binding.do）的结果：success 是否成功，key 设备 id
 */
public class DeviceInfo {
    private boolean success;
    private String key;

    public boolean isSuccess() {
        return success;
    }

    public String getKey() {
        return key;
    }
}
