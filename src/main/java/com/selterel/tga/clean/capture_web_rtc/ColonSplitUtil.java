/*
 * Splits a string at its colons and returns either the part before the first colon or the second
 * part, with an empty string whenever the input has no colon or lacks the requested part.
 */
package com.selterel.tga.clean.capture_web_rtc;

import android.text.TextUtils;

/**
 * @描述：处理工具类
 */

public class ColonSplitUtil {
    /**
     * 以冒号拆分字符串，type为true取冒号前部分，否则取冒号后部分
     */
    public static String splitPart(String data,boolean type){
        String resultData="";
        // Null, empty or colon-free input returns the empty default at once.
        if(TextUtils.isEmpty(data)||data.contains(":")==false){
            return resultData;
        }
        try {
            // For "a:b:c" this gives three pieces, so false returns "b"; for "a:" trailing empties
            // are dropped, index 1 throws, and the catch leaves "".
            String[] splitinfo = data.split(":");
            if(type){
                resultData=splitinfo[0];
            }else {
                resultData=splitinfo[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
