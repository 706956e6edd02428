/*
 * Formats a number with no decimals when it is whole and with at most one decimal otherwise: 3.0
 * gives "3", 1.46 gives "1.5" and 2.04 gives "2".
 */
package com.selterel.pkroom.pk.util;

import java.text.DecimalFormat;

public class NumberUtil {

    public static String formatNumber(double d) {
        String s;
        if (Math.round(d) - d == 0) {
            s = String.valueOf((long) d);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            s = decimalFormat.format(d) + "";
        }
        return s;
    }
}
