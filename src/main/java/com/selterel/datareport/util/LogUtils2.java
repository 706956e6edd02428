/*
 * Logs at error level under the tag dataReport, but only while ReportConfig.debugMode is true.
 */
package com.selterel.datareport.util;

import android.util.Log;

public class LogUtils2 {

    public static void logDebug(Object log){
        if(ReportConfig.debugMode){
            Log.e("dataReport",log+"");
        }
    }
}
