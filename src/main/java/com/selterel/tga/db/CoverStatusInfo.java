/*
 * Top-level wrapper pairing an API version string with a CoverStatus payload. Being Serializable,
 * it can travel inside Java-serialized data.
 */
package com.selterel.tga.db;

import java.io.Serializable;

/**
 * 封面信息服务器返回数据
 */

public class CoverStatusInfo implements Serializable{
    private String apiVersion;
    private CoverStatus data;//封面信息

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public CoverStatus getData() {
        return data;
    }

    public void setData(CoverStatus data) {
        this.data = data;
    }

}
