/*
 * Callback the presenter uses to deliver a single chat message, such as a tip, to the list view.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface ChatListView2 extends MvpView {
    void receiveMsg(final PollMsgBean pollMsgBean);
}
