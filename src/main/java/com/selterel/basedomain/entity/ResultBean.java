/*
 * Read-only code and message pair, filled only by deserialization since it has no setters.
 */
package com.selterel.basedomain.entity;

/**
 * 只带结果码和提示的服务器返回
 */
public class ResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
