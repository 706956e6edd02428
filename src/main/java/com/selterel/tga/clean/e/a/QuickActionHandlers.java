/*
 * Builds the lookup table the dispatcher uses to turn an hrefType into a handler. Only the
 * fallback entry under HANDLER_DEFAULT is registered, so every dispatched action ends up with it.
 * Each call returns a new map, and the dispatcher caches the first one.
 */
package com.selterel.tga.clean.e.a;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.selterel.tga.clean.splash.SplashActivity;
import com.selterel.tga.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * describe：
 * 注册QuickActionHandler
 */

public class QuickActionHandlers {

    public final static int HANDLER_DEFAULT = 10086;


    public static Map<Integer, QuickActionHandler> createHandlers() {
        Map<Integer,QuickActionHandler> handlerMap = new HashMap<>();
        //实现默认的handler
        handlerMap.put(HANDLER_DEFAULT, new QuickActionHandler() {
            @Override
            public void onAction(@NonNull Context context, int actionType, String action, String title, String from, String deliveryCode) {
                // Any other actionType does nothing, including the Builder default of 1.
                if (actionType == 2) {
                    String activityClassName = Utils.getTopActivityClassName(context);
                    Intent intent = new Intent(Intent.ACTION_MAIN);

                    try {
                        intent.setClass(context, Class.forName(activityClassName));

                    } catch (ClassNotFoundException e) {
                    }

                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // This second setClass replaces the component taken from the top activity
                    // name, so the intent always opens SplashActivity with MAIN and LAUNCHER.
                    intent.setClass(context, SplashActivity.class);
                    launchIntent(intent, context);
                }

            }
        });
        return handlerMap;
    }
}
