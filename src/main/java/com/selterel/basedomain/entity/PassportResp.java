/*
 * Read-only passport reply whose status, error_msg and success are filled only by deserialization.
 */
package com.selterel.basedomain.entity;

/**
 * passport 类接口的返回
 */
public class PassportResp {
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
