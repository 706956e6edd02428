/*
 * Groups stateless static helpers. The cookie helpers build and pick apart key=value pieces, and
 * formatFloat rounds through decimal text. getStringFromId reads resources through the application
 * instance, so it needs no caller context.
 */
package com.selterel.tga.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selterel.tga.core.MdApplication;

import java.math.BigDecimal;

/**
 * String helpers: cookie pieces, rounding and app texts.
 */
public class StringUtil {

    /**
     * The three parts joined: for "p1u_id=", "abc" and ";" it gives "p1u_id=abc;".
     */
    public static String copy(String prefix, String value, String suffix) {
        // A null value or suffix is appended as the text 'null'. A null prefix throws
        // NullPointerException from the StringBuilder constructor.
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * The key=value pair of key in a text of pairs split by separator, or null: for
     * "a=1; pluguest=2", ";" and "pluguest" it gives "pluguest=2".
     */
    public static String getStrSplitByCondition(String text, String separator, String key) {
        if (text == null) {
            return null;
        }
        // separator is a regular expression for String.split, so '|' or '.' must be escaped to
        // split on the literal character.
        for (String part : text.split(separator)) {
            String pair = part.trim();
            // The first piece that starts with key followed by '=' wins. A piece like
            // 'xpluguest=2' does not match 'pluguest', and a text with no match gives null.
            if (pair.startsWith(key + "=")) {
                return pair;
            }
        }
        return null;
    }

    /**
     * The value rounded half up to the given number of decimals.
     */
    public static float formatFloat(float value, int scale) {
        // Going through Float.toString rounds the printed digits. 1.005f prints as 1.005 and
        // becomes 1.01 at scale 2, while new BigDecimal(1.005f) would start from 1.00499999... and
        // give 1.00. The result is a float again, so it is the nearest float to the rounded value.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static boolean isPkgInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getStringFromId(int resId) {
        return MdApplication.getInstance().getString(resId);
    }
}
