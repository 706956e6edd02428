/*
 * Converts numbers to strings scaled by 100 and rounded half up with BigDecimal. format delegates
 * to formatByMode using the static mode 1, which is the only mode that computes a result. Each
 * method returns "0" for input it rejects: null or empty values in formatByMode, values at or
 * below zero in toCentsString, and negative values in toYuanString.
 */
package com.selterel.sputils.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MoneyFormatter {
    private static int scale = 100;
    private static int mode = 1;

    public static String format(Object value, boolean appendDecimalPoint) {
        return formatByMode(mode, value, appendDecimalPoint);
    }

    public static String formatByMode(int mode, Object value, final boolean appendDecimalPoint) {
        String result = "0";
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return result;
        }
        switch (mode) {
            case 1:
                // A non-Double value is parsed from its toString form, so unparseable text throws
                // NumberFormatException to the caller.
                double input = value instanceof Double ? (Double) value : Double.valueOf(value.toString());
                input = input * scale;
                double afterPoint = new BigDecimal(input).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Example: "2.5" becomes 250.0, giving "250.0" with appendDecimalPoint set and
                // "250" without it, since the int cast truncates.
                result = appendDecimalPoint ? String.valueOf(afterPoint) : String.valueOf((int) afterPoint);
                break;
            default:
                break;
        }
        return result;
    }

    public static String toCentsString(double money) {
        String result = "0";
        if (money <= 0) return result;
        try {
            money = money * scale;
            // Rounds to a whole number: 0.125 becomes 12.5 and then 13, giving "13".
            double afterPoint = new BigDecimal(money).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
            result = String.valueOf((int) afterPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toYuanString(double money) {
        String result = "0";

        if (money < 0) {
            return result;
        }

        money = money * scale;
        double afterPoint = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Whole results print without a fraction: 1.5 gives "150", while 0.125 gives "12.5".
        if ((int) afterPoint == afterPoint) {
            result = String.valueOf((int) afterPoint);
        } else {
            result = String.valueOf(afterPoint);
        }
        return result;
    }

}
