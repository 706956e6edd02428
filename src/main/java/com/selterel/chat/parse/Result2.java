/*
 * A holder for one decoded message: it keeps the decoded object as it was given and returns it
 * from getData.
 */
package com.selterel.chat.parse;

/**
 * One decoded chat message.
 */
public class Result2 {

    private final Object data;

    public Result2(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
