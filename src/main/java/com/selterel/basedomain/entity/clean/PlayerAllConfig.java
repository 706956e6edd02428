/*
 * Groups player choices: a decoding flag, a line mode string and a definition string, all set by
 * callers, plus a low-mode prompt flag fixed when the object is built.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.config.AppConstants;

/**
 * 解码方式，码率，是否省流量模式的通用实体
 */

public class PlayerAllConfig {
    // 解码方式
    private boolean isHardSpeed;
    // 线路
    private String mode;
    // 清晰度
    private String defin;

    // 是否需要显示切换到低码率模式
    boolean isShowLowMode;


    public PlayerAllConfig() {
        // Computed once from AppConstants.DeviceVersion.isLegacySdk(). There is no setter, so only
        // code in the same package can change the field afterwards.
        isShowLowMode = AppConstants.DeviceVersion.isLegacySdk();
    }

    public boolean isHardSpeed() {
        return isHardSpeed;
    }

    public void setHardSpeed(boolean hardSpeed) {
        isHardSpeed = hardSpeed;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDefin() {
        return defin;
    }

    public void setDefin(String defin) {
        this.defin = defin;
    }

    public boolean isShowLowMode() {
        return isShowLowMode;
    }
}
