/*
 * Callbacks from the presenter: a changed handle type for an invite row (1 accepted, 2 rejected, 3
 * connected), a connected channel, and the end of a connect attempt.
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import com.selterel.basedomain.entity.clean.interact.InteractChannelBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.tga.clean.base.mvp.ListView2;

public interface AcceptInteractListView extends ListView2<UserInviteBean> {
    void onHostHandleChanged(int type, UserInviteBean userInvite, int position);

    void onChannelConnected(InteractChannelBean channelBean);

    void onInteractDone();
}
