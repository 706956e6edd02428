package com.selterel.tga.clean.im.message;

/**
 * Holds a single flag, set in the constructor. The field is package-private and has no getter.
 */
public class ImStateEvent {
    boolean flag;

    public ImStateEvent(boolean flag) {
        this.flag = flag;
    }
}
