/*
 * Broadcast receiver that hides the floating capture window and reopens the live room activity,
 * using room settings held in static AppConfig fields. The category type decides which activity
 * class is opened. Any exception while building or starting the intent is caught and printed
 * rather than thrown from onReceive.
 */
package com.selterel.tga.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selterel.tga.activity.LivingRoomJSYActivity;
import com.selterel.tga.activity.LivingRoomQinniuActivity;
import com.selterel.tga.config.AppConfig;
import com.selterel.tga.constants.AppConstants;
import com.selterel.tga.utils.PluLogUtil;
import com.calvavel.screencapture.FloatWindowManager;

/**
 * Description: 收到广播后重新打开直播间
 */
public class DesktopStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent bIntent) {
        try {

            PluLogUtil.eLog(">>>>DesktopStartReceiver!!!!!!!!!!!!!!!!!");
            int cateType = AppConfig.cateType;

            Log.e("---onReceive", "---onReceive");

            // The floating window is hidden before the room activity is brought back.
            FloatWindowManager.hideFloatWindow(context.getApplicationContext());

            Intent intent = new Intent();
            intent.putExtra(AppConstants.CATE_TYPE, cateType);
            intent.putExtra(AppConstants.ROOM_ID, AppConfig.roomId);
            intent.putExtra(AppConstants.PUSH_URL, AppConfig.pushUrl);
            intent.putExtra(AppConstants.TITLE, AppConfig.title);
            intent.putExtra(AppConstants.GAME_NAME, AppConfig.gameName);
            intent.putExtra(AppConstants.LOCATION, "那美克星");
            intent.putExtra(AppConstants.DIRECTION, AppConfig.direction);
            //七牛和非七牛分开处理
            if (cateType == 10) {
                // Category type 10 selects LivingRoomQinniuActivity; any other value, such as 0,
                // selects LivingRoomJSYActivity.
                intent.setClass(context, LivingRoomQinniuActivity.class);
            } else {
                intent.setClass(context, LivingRoomJSYActivity.class);
            }
            // NEW_TASK is needed because a receiver's context has no activity task of its own;
            // CLEAR_TOP closes activities above an existing room instance instead of stacking a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
