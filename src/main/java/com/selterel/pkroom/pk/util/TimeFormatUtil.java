/*
 * Formats a number of seconds as zero-padded mm:ss, or as hh:mm:ss once it reaches an hour.
 */
package com.selterel.pkroom.pk.util;

public class TimeFormatUtil {

    /**
     * 将秒转化为s时：分：秒的格式
     * @param totalSeconds
     * @return
     */
    public static String formatDuration(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        int hours = 0;
        String sec = seconds + "";//转换秒钟
        // 3725 seconds gives 62 minutes, split into 1 hour and 2 minutes, so the result is
        // "01:02:05"; 125 seconds gives "02:05".
        if(minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        String min = minutes + "";
        String hour = hours + "";
        if(seconds < 10) {
            sec = "0"+seconds;
        }
        if(minutes < 10 ) {
            min = "0"+minutes;
        }
        if(hours < 10) {
            hour = "0"+hours;
        }
        if(hours!=0){

            return hour+":"+min+":"+sec;
        }else{
            return min+":"+sec;
        }

    }
}
