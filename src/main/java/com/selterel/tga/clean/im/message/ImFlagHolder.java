package com.selterel.tga.clean.im.message;

/**
 * Holds one boolean, set only in the constructor and read through getFlag.
 */
public class ImFlagHolder {
    private boolean flag;

    public ImFlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
