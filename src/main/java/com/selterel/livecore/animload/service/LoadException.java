/*
 * Exception that carries an integer load result code; the message includes the code, and getCode
 * returns it unchanged.
 */
package com.selterel.livecore.animload.service;

/**
 * Carries a load result code (for example -2 not found, -5 missing file) to the error callback.
 */
public class LoadException extends Exception {

    private final int code;

    public LoadException(int code) {
        super("anim load failed: " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
