/*
 * Read-only wrapper around cover status. apiVersion has no accessor, and data is exposed only
 * through getData.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 封面信息服务器返回数据
 */
public class CoverStatusInfo implements Serializable {
    private String apiVersion;
    /**
     * Null until set; check it before reading operations or user.
     */
    private CoverStatus data;//封面信息

    public CoverStatus getData() {
        return data;
    }
}
