/*
 * Pairs an interaction id with how many of its invitations were read; both ints are set once, and
 * this class does no arithmetic on them, so any lowering of the badge happens in the receiver.
 */
package com.selterel.tga.clean.event;

/**
 * Invitations of an interaction that have been read, to take off the unread badge.
 */
public class InteractCountChangeEvent {

    private int interactId;
    private int hadReadCount;

    public InteractCountChangeEvent(int interactId, int hadReadCount) {
        this.interactId = interactId;
        this.hadReadCount = hadReadCount;
    }

    public int getInteractId() {
        return interactId;
    }

    public int getHadReadCount() {
        return hadReadCount;
    }
}
