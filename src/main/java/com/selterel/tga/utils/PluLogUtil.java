/*
 * Static logging wrappers gated by the public debug flag. The flag starts false, so no method here
 * logs until a caller sets it to true.
 */
package com.selterel.tga.utils;

import android.util.Log;

public class PluLogUtil {
    public static boolean debug = false;

    public static void log(String message) {
        if (debug)
            Log.v("TAG", "---_PLU LOG " + message);
    }

    /**
     * String.format runs only when debug is on, so a format mismatch shows up only in debug mode.
     */
    public static void log(String s, Object... objects) {
        if (debug)
            Log.v("TAG", "---_PLU LOG " + String.format(s, objects));

    }

    public static void log(Class<?> cl, String s) {
        if (debug) {
            Log.v(cl.getSimpleName(), s);
        }
    }

    public static void eLog(String s){
        if(debug){
            Log.e("TAG",""+s);
        }
    }

    /**
     * showlog
     */
    public static void sLog(String tag, String message) {
        if (debug)
            Log.v(tag, message);
    }

}
