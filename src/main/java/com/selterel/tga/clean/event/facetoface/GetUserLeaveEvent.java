/*
 * Holds only the invited user's int id, set once in the constructor and never changed.
 */
package com.selterel.tga.clean.event.facetoface;

/**
 * The invited user of a face-to-face link left.
 */
public class GetUserLeaveEvent {

    private int invitedId;

    public GetUserLeaveEvent(int invitedId) {
        this.invitedId = invitedId;
    }

    public int getInvitedId() {
        return invitedId;
    }
}
