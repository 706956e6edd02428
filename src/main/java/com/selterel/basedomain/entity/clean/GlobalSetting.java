package com.selterel.basedomain.entity.clean;

/**
 * 全局配置项
 */
public class GlobalSetting {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
