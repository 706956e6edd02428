/*
 * Pairs the invited user's bean with the list position it was picked at, both set once, so the
 * handler gets both the user and the row that asked for the channel.
 */
package com.selterel.tga.clean.event.facetoface;

import com.selterel.basedomain.entity.clean.interact.UserInviteBean;

/**
 * Asks for a face-to-face channel with the invited user at the given list position.
 */
public class CreateLinkChannelEvent {

    private UserInviteBean inviteBean;
    private int optPos;

    public CreateLinkChannelEvent(UserInviteBean inviteBean, int optPos) {
        this.inviteBean = inviteBean;
        this.optPos = optPos;
    }

    public UserInviteBean getInviteBean() {
        return inviteBean;
    }

    public int getOptPos() {
        return optPos;
    }
}
