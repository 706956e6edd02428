/*
 * Callbacks through which ImChatPresenter hands a peer's loaded messages and each send or resend
 * result to the chat screen.
 */
package com.selterel.tga.clean.mail.imchat;

import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface ImChatView extends MvpView{
    void onGetUserMessages(ImUserInfoBean imUserInfoBean, List<ImMessageBean> messages);
    void onGetSendMsgResult(ImMessageBean imMessageBean);
}
