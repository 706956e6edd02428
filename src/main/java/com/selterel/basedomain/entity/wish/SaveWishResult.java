/*
 * Holds the status code and message returned after saving a wish list, as two fields behind plain
 * getters and setters with no checks.
 */
package com.selterel.basedomain.entity.wish;

/**
 * 保存愿望单后返回的结果
 */
public class SaveWishResult {
    //状态码
    private int Code;
    //提示信息
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
