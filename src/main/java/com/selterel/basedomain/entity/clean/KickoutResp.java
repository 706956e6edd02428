/*
 * Result of a login-state check. code is a String, so it must be compared with equals, not
 * numerically.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 登录状态校验结果：code 为 "4002" 时表示已在别处登录
 */
public class KickoutResp {
    private String code;
    private String displayMessage;

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
