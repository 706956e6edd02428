/*
 * Read-only login reply. Deserialization fills status, error_msg and success, since no setters
 * exist.
 */
package com.selterel.basedomain.entity;

/**
 * 第三方登录（mobile/login）的返回
 */
public class LoginResp {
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
