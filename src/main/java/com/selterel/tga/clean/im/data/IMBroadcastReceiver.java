package com.selterel.tga.clean.im.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IMBroadcastReceiver extends BroadcastReceiver {

    /**
     * Every intent it receives is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
