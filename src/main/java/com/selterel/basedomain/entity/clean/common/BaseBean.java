/*
 * Generic response envelope. Callers check code before reading data, whose type T is chosen per
 * endpoint, and setCode lets a caller overwrite the result code after parsing.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 服务器返回的通用结构 {code, message, data}，code 为 0 表示成功
 */
public class BaseBean<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
