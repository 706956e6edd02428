/*
 * Read-only result filled by deserialization. With no setters, success stays false until a reply
 * sets it.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 禁言用户的结果：success 是否成功，error 失败原因
 */
public class BlockUserInfo {
    private boolean success;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
