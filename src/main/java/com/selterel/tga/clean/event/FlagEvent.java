/*
 * Event exposing one boolean through isFlag.
 */
package com.selterel.tga.clean.event;

/**
 * eventbus->FlagEvent
 */
public class FlagEvent {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
