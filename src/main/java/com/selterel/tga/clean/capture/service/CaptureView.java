/*
 * Adds five callbacks to CapturePushView for a presenter to drive. showSuperTips and
 * onInteractMessage both receive a PollMsgBean, and showRankList passes its list together with a
 * boolean flag.
 */
package com.selterel.tga.clean.capture.service;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.capture.CapturePushView;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;

import java.util.ArrayList;

/**
 * View callbacks for chat messages, rank lists, super tips and interact messages.
 */
public interface CaptureView extends CapturePushView {
    void showChatList(ChatListParams msg);

    void showMessage(String content);
    void showRankList(boolean b, ArrayList<RankItem> itemList);
    void showSuperTips(PollMsgBean body);

    void onInteractMessage(PollMsgBean poll);
}
