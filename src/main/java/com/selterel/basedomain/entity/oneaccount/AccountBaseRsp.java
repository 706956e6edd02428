/*
 * Read-only generic envelope for account endpoints, the same shape as BaseBean but without
 * setCode, so its result code can't be changed after parsing.
 */
package com.selterel.basedomain.entity.oneaccount;

import java.io.Serializable;

/**
 * 账号接口（登录、短信、风控、绑定）返回的通用结构 {code, message, data}，code 为 0 表示成功
 */
public class AccountBaseRsp<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
