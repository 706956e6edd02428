/*
 * Write-only holder: both fields have setters but no getters, so the stored values are reachable
 * only through reflection, for example by a JSON serializer.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 礼物配置：data 为礼物配置的原始文本，appbsPic 为 appbs 礼物的价格
 */
public class GiftConfig {
    private String data;
    private double appbsPic;

    public void setData(String data) {
        this.data = data;
    }

    public void setAppbsPic(double appbsPic) {
        this.appbsPic = appbsPic;
    }
}
