/*
 * Carries a success flag and error text; a new instance reads as failed, because success defaults
 * to false and errorMsg to null.
 */
package com.selterel.basedomain.entity;

/**
 * 通用的请求结果：是否成功及失败原因
 */
public class BaseRsp {
    private boolean success;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
