/*
 * Callback contract delivering room info and feed results, each tagged with a type.
 */
package com.selterel.tga.logic;

import com.selterel.tga.db.LivingRoomInfo;

public interface SuipaiRoomInterface {


    void onRoomInfoCallback(int type, LivingRoomInfo info);
    void onFeedCallback(int lastTiem,int type, int tag, String[] idAry);

}
