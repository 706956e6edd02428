/*
 * Read-only reply holding status, error_msg and success. With no setters, only deserialization
 * fills them.
 */
package com.selterel.basedomain.entity;

/**
 * 修改资料、语音验证码等接口的返回
 */
public class ModifyInfoRsp {
    private int status;
    private String error_msg;
    private boolean success;

    public int getStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
