/*
 * Callback contract for a messaging service, reporting room joins and leaves, message send
 * results, pulled messages, connection state, and room or live-stream end.
 */
package com.calvavel.screencapture.interfaces;

public interface MsgServiceInterface {
    void onGetJoinRoom(String roomId, String viewerList);

    void onSendMessageSuccess(Object message);

    void onSendMessageFail();

    void onPullMessage(Object message);

    void onJoinRoomSuccess(Object viewerList);

    void onJoinRoomFail();

    void onConnectState(boolean success, Object state);

    void onGetLeaveRoom(Object user);

    void onRoomClose();

    void onLiveEnd();
}
