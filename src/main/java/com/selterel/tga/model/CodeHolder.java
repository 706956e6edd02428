package com.selterel.tga.model;

/**
 * Wraps one int code set by the constructor; nothing exposes it.
 */
public class CodeHolder {
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
