package com.selterel.sputils.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description :  Extracts the first number of 2 to 13 digits from the input line
 */
public class NumberExtractor {

    public static String extractNumber(String line) {
        try {
            // "id -12345 x" gives "-12345". A lone digit gives "". A longer run gives its first 13
            // digits. A null line ends in the catch and yields "".
            Pattern pattern = Pattern.compile("-?\\d{2,13}");
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                return matcher.group(); //first occurrence
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }
}
