/*
 * Static helpers that log a tag line and start either the upgrade screen or the reward screen with
 * a plain explicit intent. No extras are attached; both target screens read their reward data from
 * AppConfig.
 */
package com.selterel.tga.clean.account.login.upgrade;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UpgradeNavigator {
    public static void startUpdateAccount(Context context) {
        Log.i("AccountUpgrade", "checkUpdateAccount  升级账号");
        context.startActivity(new Intent(context, UpdateAccountActivity.class));
    }

    public static void startUpgradeReward(Context context) {
        Log.i("AccountUpgrade", "checkUpdateReward  升级完成");
        context.startActivity(new Intent(context, UpgradeRewardActivity.class));
    }
}
