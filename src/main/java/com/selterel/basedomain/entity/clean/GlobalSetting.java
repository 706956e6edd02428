/*
 * One configuration entry received as a numeric id and a string value; the meaning of the value
 * depends on the id.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 全局配置项
 */
public class GlobalSetting {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
