/*
 * Callback contract for a chat room screen, built on the chat message listener. It reports join
 * success or failure, gift and paid-danmu arrivals, join and leave notices, room closing and live
 * end.
 */
package com.selterel.tga.logic;

import com.selterel.tga.db.LiveChatMessage;
import com.selterel.tga.db.LivingRoomJoin;

public interface SuipaiChatRoom extends BaseChatManager.OnChatMessageListener {

    void onJoinRoomSuccess(LivingRoomJoin updateJoinCount);

    void onJoinRoomFail();

    void onPullComGift(LiveChatMessage message);

    void onPullPayDanmu(LiveChatMessage message);

    void onPullBigGift(LiveChatMessage message);

    void onPullShenLongGift(LiveChatMessage message);

    void onPullBananaGift(LiveChatMessage message);

    void onGetLeaveRoom(LiveChatMessage msg);

    void onRoomClose();

    void onLiveEnd();

    void onGetJoinRoom(String name, String msg);

}
