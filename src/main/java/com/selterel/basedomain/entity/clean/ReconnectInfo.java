/*
 * Result of requesting a new push stream address: a status code and the new upStreamUrl.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 重新获取推流地址的结果
 */
public class ReconnectInfo {
    private int status;
    private String upStreamUrl;

    public int getStatus() {
        return status;
    }

    public String getUpStreamUrl() {
        return upStreamUrl;
    }
}
