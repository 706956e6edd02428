/*
 * Has the same shape as CreateLinkChannelEvent, an invite bean plus its list position, both set
 * once. It is a separate type so that EventBus subscribers, which are matched by event class, can
 * tell a link start from a channel request.
 */
package com.selterel.tga.clean.event.facetoface;

import com.selterel.basedomain.entity.clean.interact.UserInviteBean;

/**
 * Asks the streamer's screen to start a link with the invited user at the given list position.
 */
public class StartNewLinkEvent {

    private UserInviteBean inviteBean;
    private int optPos;

    public StartNewLinkEvent(UserInviteBean inviteBean, int optPos) {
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
