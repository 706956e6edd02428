/*
 * Callbacks that report room status and feed results, including push URLs.
 */
package com.calvavel.screencapture.interfaces;

public interface RoomServiceInterface {

    void onRoomInfoCallback(int code, int status);

    void onFeedCallback(int code, int roomid, String[] pushurl);
}
