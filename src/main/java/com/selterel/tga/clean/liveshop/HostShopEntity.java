/*
 * Reads the stored Taobao and Suning authorization values from the default PreferenceStore and
 * reports whether an anchor is authorized, bound or still needs binding. A missing key reads as 0.
 * clearCache writes 0 back to both keys.
 */
package com.selterel.tga.clean.liveshop;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.app.App;

import java.io.Serializable;

public class HostShopEntity implements Serializable {

    //是否是易购类型主播
    public static boolean isEBuyType = false;
    public int snAuthType;
    public int tbAuthType;
    public static final String CHANNEL_TAOBAO = "taobao";
    public static final String CHANNEL_SUNING = "suning";


    /**
     * True when either stored value is nonzero, so both 1 and -1 count. It is false only when both
     * keys are 0 or absent.
     */
    public static boolean isValid() {
        int tbAuthType = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_taobao_auth", 0);
        int snAuthType = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_suning_auth", 0);
        if (tbAuthType != 0||snAuthType != 0)
            return true;
        return false;
    }
    //判断是否绑定
    public static boolean isBind(){
        int tbAuthType = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_taobao_auth", 0);
        int snAuthType = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_suning_auth", 0);
        // Only the value 1 counts as bound, and either channel alone is enough.
        if (tbAuthType == 1 || snAuthType == 1)
            return true;
        return false;
    }
    //判断是否需绑定 -1
    public static boolean needBind(){
        int tbAuthType = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_taobao_auth", 0);
        int snAuthType = PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_suning_auth", 0);
        // Either channel holding -1 is enough to make this true, even if the other channel is
        // already 1.
        if (tbAuthType == -1 || snAuthType == -1)
            return true;
        return false;
    }

    public static boolean isTaobaoBind(){
        // Applies the same -1 test as needBind, but to the Taobao key alone.
        return PreferenceStore.getDefault(App.getAppContext()).getIntegerOr("key_taobao_auth", 0) == -1;
    }

    public static void clearCache(){
        // Writing 0 to both keys restores the state that isValid, isBind and needBind all report
        // as false.
        PreferenceStore.getDefault(App.getAppContext()).setValueAsync("key_taobao_auth", 0);
        PreferenceStore.getDefault(App.getAppContext()).setValueAsync("key_suning_auth", 0);
    }
}
