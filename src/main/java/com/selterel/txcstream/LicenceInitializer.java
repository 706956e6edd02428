/*
 * Registers the licence URL and key constants with the streaming SDK's global instance for the
 * given context.
 */
package com.selterel.txcstream;

import android.content.Context;

import com.tencent.rtmp.TXLiveBase;

/**
 * 腾讯推流SDK授权初始化，需在创建推流器之前调用
 */
public class LicenceInitializer {

    private static final String LICENCE_URL = "YOUR_TXC_LICENCE_URL";
    private static final String LICENCE_KEY = "YOUR_TXC_LICENCE_KEY";

    public static void init(Context context) {
        TXLiveBase.getInstance().setLicence(context, LICENCE_URL, LICENCE_KEY);
    }
}
